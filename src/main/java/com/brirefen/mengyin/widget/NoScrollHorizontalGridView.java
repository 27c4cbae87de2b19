/*
 * Sets the column count to the adapter's item count right before each measure, so every item lands
 * in a single row. The height then comes from NoScrollGridView's all-rows measurement.
 */
package com.brirefen.mengyin.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 单行的不滚动GridView：每项一列，放在HorizontalScrollView中横向滑动。
 * 调用方按列宽和间距设置总宽度。
 */
public class NoScrollHorizontalGridView extends NoScrollGridView {

	public NoScrollHorizontalGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getAdapter() != null && getAdapter().getCount() > 0) {
			setNumColumns(getAdapter().getCount());
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
