/*
 * On any message, moves the carousel's ViewPager to the page after currentPosition; the message's
 * contents are ignored.
 */
package com.brirefen.mengyin.widget;

import android.os.Handler;
import android.os.Message;

/**
 * 轮播：每条消息切换到下一页
 */
class CarouselHandler extends Handler {
	final CarouselAdvertView view;

	CarouselHandler(CarouselAdvertView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// Nothing happens while the view has no pager.
		if (view.viewPager != null) {
			view.viewPager.setCurrentItem(view.currentPosition + 1);
		}
	}
}
