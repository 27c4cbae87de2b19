/*
 * Keeps a pager's indicator dots in step with the selected page, using the two drawables held by
 * the adapter; scroll events are ignored.
 */
package com.brirefen.mengyin.adapter;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

/**
 * 水印分页切换时同步指示点的选中背景
 */
class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {

	final WatermarkCommonAdapter adapter;
	final CommonViewHolder holder;

	IndicatorPageChangeListener(WatermarkCommonAdapter adapter, CommonViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Every dot is reset, so with three dots and page 1 selected, dots 0 and 2 get the normal
		// drawable and dot 1 the selected one.
		for (int i = 0; i < holder.dotsLayout.getChildCount(); i++) {
			((ImageView) holder.dotsLayout.getChildAt(i)).setImageDrawable(i == position ? adapter.selectedBackground : adapter.normalBackground);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
