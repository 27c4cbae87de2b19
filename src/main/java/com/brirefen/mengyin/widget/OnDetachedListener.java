/*
 * Single no-argument callback method, implemented by code that must react when the pager leaves
 * its window.
 */
package com.brirefen.mengyin.widget;

/**
 * CustomViewPager 从窗口分离时的回调
 */
public interface OnDetachedListener {
	void onDetached();
}
