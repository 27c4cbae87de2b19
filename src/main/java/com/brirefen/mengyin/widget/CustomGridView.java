/*
 * GridView whose XML constructor turns off overscroll on API 9 and above; the other constructors
 * keep the platform default.
 */
package com.brirefen.mengyin.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * @description 自定义的GridView
 */
public class CustomGridView extends GridView {

	public CustomGridView(Context context, AttributeSet attrs) {

		super(context, attrs);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			setOverScrollMode(OVER_SCROLL_NEVER);
		}
	}

	public CustomGridView(Context context) {

		super(context);

	}

	public CustomGridView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

	}

}
