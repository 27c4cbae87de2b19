/*
 * One-method callback; the boolean argument says whether the text is now cut short with an
 * ellipsis rather than shown in full.
 */
package com.brirefen.mengyin.widget;

/**
 * EllipsizeText 省略状态改变时的回调
 */
public interface EllipsizeListener {
	void onEllipsizeChanged(boolean ellipsized);
}
