/*
 * Passed to HeaderLayout.setHeaderType; the HeaderLayout constructor passes TITLE_THREE_IMAGEVIEW.
 */
package com.brirefen.mengyin.widget;

/**
 * 标题栏样式：返回、标题、右侧图片按钮；或返回、标题、右侧文本按钮
 */
public enum HeaderTitleType {
	TITLE_THREE_IMAGEVIEW, TITLE_THREE_IMAGEVIEW_AND_TEXTVIEW
}
