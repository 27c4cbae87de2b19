/*
 * Overrides only measurement. It ignores the parent's height limit so the grid reports the full
 * height of all its rows, and a scrolling parent does the scrolling instead.
 */
package com.brirefen.mengyin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：测量时展开全部行，用于放在可滚动的父布局中
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size lets GridView report the height of all rows
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
