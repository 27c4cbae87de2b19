/*
 * Handles the watermark list reply for a WatermarkCommonFragment: a non-empty list goes to
 * showWatermarks, while an empty or missing list, or a failed request, reports hint state 2 for
 * the fragment's watermark type through its state callback.
 */
package com.brirefen.mengyin.activity.fragment;

import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.bean.respond.RespondWatermarkInfo;
import com.brirefen.mengyin.net.ResponseListener;

class WatermarkCallback extends ResponseListener {

	final WatermarkCommonFragment fragment ;
	
	WatermarkCallback(WatermarkCommonFragment fragment)
	{
		super() ;
		this.fragment = fragment ;
	}
	
	/**
	 * 请求成功
	 * */
	@Override
	public void onSuccess(String result)
	{
		super.onSuccess(result) ;
		
		RespondWatermarkInfo respond = Constant.gson.fromJson(result, RespondWatermarkInfo.class) ;
		if(respond.getWatermarkList() != null && !respond.getWatermarkList().isEmpty())
		{
			fragment.showWatermarks(respond.getWatermarkList()) ;
		}
		else
		{
			//向主页面反馈无素材信息
			fragment.stateCallback.onHintChanged(fragment.watermarkType, 2) ;
		}
	}
	/**
	 * 请求失败
	 * */
	@Override
	public void onFailure(String result) {
		// Failure and an empty result share the same hint code, so the page cannot tell them
		// apart.
		super.onFailure(result) ;
		//向主页面反馈无素材信息
		fragment.stateCallback.onHintChanged(fragment.watermarkType, 2) ;
	}
}
