/*
 * Handles the reply to an active-statistics request: on success it logs the reply and stores the
 * statistics time it was built with as the fragment's last active-statistics save time.
 */
package com.brirefen.mengyin.activity.fragment;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.net.ResponseListener;

class ActiveStatCallback extends ResponseListener {

	final HomePageFirstFragment fragment ;
	/**
	 * Saved under activeStatisticLastSaveTime only in onSuccess, so a failed send leaves the
	 * previously stored time in place.
	 */
	final String statTime ;
	
	ActiveStatCallback(HomePageFirstFragment fragment,String statTime)
	{
		super() ;
		this.fragment = fragment ;
		this.statTime = statTime ;
	}
	/**
	 * 请求成功
	 * */
	@Override
	public void onSuccess(String result) {
		super.onSuccess(result) ;
		LogUtils.i("萌印活跃统计发送成功：" + result) ;
		//更新记录
		fragment.prefs.saveString("activeStatisticLastSaveTime", statTime) ;
	}
}
