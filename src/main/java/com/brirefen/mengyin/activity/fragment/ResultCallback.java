/*
 * Handles the new-material check reply: when the result object equals 1 it shows the fragment's
 * material prompt view; any other or missing value leaves the prompt as it is.
 */
package com.brirefen.mengyin.activity.fragment;

import android.view.View;

import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.bean.respond.RespondResult;
import com.brirefen.mengyin.net.ResponseListener;

class ResultCallback extends ResponseListener {
	
	final HomePageFirstFragment fragment ;
	ResultCallback(HomePageFirstFragment fragment)
	{
		super() ;
		this.fragment = fragment ;
	}
	
	/**
	 * 请求成功
	 * */
	@Override
	public void onSuccess(String result) {
		
		super.onSuccess(result) ;
		
		RespondResult respond = Constant.gson.fromJson(result, RespondResult.class) ;
		// The null checks run before the unboxing comparison, so a missing result VO or result
		// object returns without touching the view.
		if(respond.getResultVO() == null || respond.getResultVO().getResultObj() == null || 
				(Integer)respond.getResultVO().getResultObj() != 1)
			return ;
		
		//有新素材拥有，则点亮素材提示，并在素材更新页面展示有新素材
		fragment.materialPromptView.setVisibility(View.VISIBLE) ;
	}
}
