/*
 * HorizontalScrollView that disables overscroll when built with attributes on API 9+; the
 * context-only constructor keeps the default.
 */
package com.brirefen.mengyin.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * @description 自定义的HorizontalScrollView
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			setOverScrollMode(OVER_SCROLL_NEVER);
		}
	}

	public CustomHorizontalScrollView(Context context) {
		super(context);
	}

}
