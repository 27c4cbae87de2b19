/*
 * Thread whose run only posts a WatermarkParseRunnable with a 2500 ms delay, so parsing happens on
 * the handler's looper thread, not on this thread.
 */
package com.brirefen.mengyin.activity.fragment;

class GuideThread extends Thread {

	final HomePageGuideFragment fragment ;
	
	GuideThread(HomePageGuideFragment fragment)
	{
		super() ;
		this.fragment = fragment ;
	}
	@Override
	public void run() {
		
		//解析水印
		fragment.handler.postDelayed(new WatermarkParseRunnable(this), 2500) ;
	}
}
