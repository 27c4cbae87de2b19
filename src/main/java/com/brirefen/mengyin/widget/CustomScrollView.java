/*
 * ScrollView with a switch, set through setSlipping, that stops it from both intercepting and
 * handling touches. The XML constructor also disables overscroll on API 9+.
 */
package com.brirefen.mengyin.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

	public CustomScrollView(Context context, AttributeSet attrs) {

		super(context, attrs);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			setOverScrollMode(OVER_SCROLL_NEVER);
		}
	}

	public CustomScrollView(Context context) {
		super(context);
	}

	private boolean touchEnabled = true;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (!touchEnabled) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!touchEnabled) {
			// Returning false on a press also declines the rest of that gesture, so a disabled
			// view receives no later events from it.
			return false;
		}
		return super.onTouchEvent(ev);
	}

	public void setSlipping(boolean slipping) {
		this.touchEnabled = slipping;
	}

}
