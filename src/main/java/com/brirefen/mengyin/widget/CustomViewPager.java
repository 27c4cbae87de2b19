/*
 * ViewPager that can be locked against swiping through setSlipping and that reports its removal
 * from the window to an optional OnDetachedListener. The XML constructor disables overscroll on
 * API 9+.
 */
package com.brirefen.mengyin.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @description 可自定义的ViewPager，增加了ViewPager分离的监听
 */
public class CustomViewPager extends ViewPager {
	private boolean swipeEnabled = true;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			setOverScrollMode(OVER_SCROLL_NEVER);
		}
	}

	public CustomViewPager(Context context) {
		super(context);

	}

	/**
	 * @description 控制是否允许触摸时的滑动功能
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!swipeEnabled) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With swiping off, pages change only through setCurrentItem.
		if (!swipeEnabled) {
			return false;
		}
		return super.onTouchEvent(ev);
	}

	OnDetachedListener detachListener;

	/**
	 * @description 设置ViewPager分离监听器
	 */
	public void setOnDetachedListener(OnDetachedListener detachListener) {
		this.detachListener = detachListener;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Runs after the platform's detach work; with no listener set, detaching does nothing
		// extra.
		if (detachListener != null) {
			detachListener.onDetached();
		}
	}

	public void setSlipping(boolean slipping) {
		this.swipeEnabled = slipping;
	}

}
