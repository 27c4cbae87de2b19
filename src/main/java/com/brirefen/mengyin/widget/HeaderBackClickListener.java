/*
 * HeaderLayout calls onClick only when one has been passed to setTitleAndBack; a null listener
 * makes back clicks do nothing.
 */
package com.brirefen.mengyin.widget;

/**
 * 标题栏返回按钮的点击回调
 */
public interface HeaderBackClickListener {
	void onClick();
}
