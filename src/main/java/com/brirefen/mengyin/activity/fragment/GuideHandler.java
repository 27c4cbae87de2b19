/*
 * Main-thread handler for the guide fragment's two messages: initComplete, which
 * WatermarkParseRunnable sends when watermark setup ends, and updateUpgradeProgress, which shows
 * guidePageStart as a percentage. Other message codes are ignored.
 */
package com.brirefen.mengyin.activity.fragment;

import android.os.Handler;
import android.os.Message;

import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.global.Constant.SharedPreferSaveKey;

class GuideHandler extends Handler {

	final HomePageGuideFragment fragment ;
	
	GuideHandler(HomePageGuideFragment fragment)
	{
		super() ;
		this.fragment = fragment ;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg) ;
		
		switch(msg.what)
		{
			//开放交互功能
			case Constant.Handler.initComplete:
				// Saves the current page under the version key before enabling sliding, so paging
				// is switched on here only after initialization reports.
				fragment.prefs.saveInt(SharedPreferSaveKey.SAVE_CURRENT_VERSION, fragment.getCurrentPage()) ;
				fragment.viewPagerManager.setSlip(true) ;
				break ;
				//更新动画进度
			case Constant.Handler.updateUpgradeProgress:
				fragment.viewPagerManager.setUpdateProgress(fragment.guidePageStart + "%") ;
				break ;
		}
	}
}
