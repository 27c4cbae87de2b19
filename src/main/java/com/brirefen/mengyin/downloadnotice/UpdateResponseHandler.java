/*
 * Parses the update-version reply with the shared Gson instance and passes its version info to
 * UpdateChecker.handleVersionInfo. A reply with no version info, or a failed request, reports
 * onNoUpdate to the checker's listener when one is set.
 */
package com.brirefen.mengyin.downloadnotice;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.bean.respond.RespondUpdateVersionInfo;
import com.brirefen.mengyin.net.ResponseListener;

class UpdateResponseHandler extends ResponseListener
{
	final UpdateChecker owner;
	
	UpdateResponseHandler(UpdateChecker owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(String jsonResult)
	{
		// Malformed JSON makes fromJson throw here rather than reach the onNoUpdate branch.
		RespondUpdateVersionInfo respondInfo = Constant.gson.fromJson(jsonResult, RespondUpdateVersionInfo.class);
		if (respondInfo != null && respondInfo.getVersionInfo() != null)
		{
			LogUtils.i("解析结果版本更新：" + respondInfo.getVersionInfo().toString());
			owner.handleVersionInfo(respondInfo.getVersionInfo());
		}
		else
		{
			if (owner.listener != null)
			{
				owner.listener.onNoUpdate();
			}
		}
	}
	
	@Override
	public void onFailure(String msg)
	{
		if (owner.listener != null)
		{
			owner.listener.onNoUpdate();
		}
	}
}
