/*
 * Runs after the login center layout is attached, because it is posted to that view, and sets its
 * top margin to half the screen height.
 */
package com.brirefen.mengyin.wxapi;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brirefen.mengyin.global.Constant;

class CenterLayoutRunnable implements Runnable {
	final WXEntryActivity activity;
	final LinearLayout layout;

	CenterLayoutRunnable(WXEntryActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void run() {
		// The cast holds only while the layout's parent is a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		params.topMargin = Constant.DisplayInfo.heightPixels / 2;
		layout.setLayoutParams(params);
	}
}
