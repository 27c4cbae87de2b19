/*
 * Parameterless click callback, so the receiver gets no view or event.
 */
package com.brirefen.mengyin.widget;

/**
 * 标题栏右侧按钮等的点击回调
 */
public interface ClickCallback {
	void onClick();
}
