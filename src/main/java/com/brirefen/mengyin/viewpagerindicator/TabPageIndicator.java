/*
 * Tabs are rebuilt from the adapter on every setViewPager call, each tagged with its index so that
 * one click handler serves them all. Selection, whether from a click through setCurrentItem or
 * from the pager's onPageSelected, goes through selectTab, which recolors every tab and sets
 * scrollPending. onLayout then performs the centering scroll once, because tab positions are known
 * only after layout.
 */
package com.brirefen.mengyin.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.util.BitmapHelper;
import com.brirefen.mengyin.util.DensityUtils;

/**
 * ViewPager的标签条：每页一个标签，文字取自适配器的 getPageTitle。
 * 点击标签切换页面，页面切换时选中对应标签并滚动到可见。
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	private int selectedIndex;
	private boolean scrollPending;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		// WRAP_CONTENT width lets the tab row grow wider than the strip, which is what makes it
		// scroll.
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 绑定ViewPager，按其适配器重建标签，并选中 initialPosition 页
	 */
	public void setViewPager(ViewPager view, int initialPosition) {
		// Detaching from the previous pager stops it from driving this strip.
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = view;
		viewPager.addOnPageChangeListener(this);

		// Tabs are not rebuilt when the adapter's data changes; call setViewPager again to pick up
		// a new page count.
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int padding = DensityUtils.dipToPx(12);
		// The pager must already have an adapter.
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			// The index stored in the tag is what onClick passes to setCurrentItem.
			tab.setTag(i);
			tab.setOnClickListener(this);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// setCurrentItem works only after a pager is bound, which is why it runs last here.
		setCurrentItem(initialPosition);
	}

	/**
	 * 切换到 item 页并选中对应标签
	 */
	public void setCurrentItem(int item) {
		// When the page changes, the pager also calls onPageSelected, so selectTab can run twice
		// with the same index; the second run only repeats the same recolor.
		viewPager.setCurrentItem(item);
		selectTab(item);
	}

	private void selectTab(int index) {
		selectedIndex = index;
		int selectedColor = BitmapHelper.getInstance().getResourceColor(R.color.orange_ff9372);
		int normalColor = BitmapHelper.getInstance().getResourceColor(R.color.grey_929292);
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			((TextView) tabLayout.getChildAt(i)).setTextColor(i == index ? selectedColor : normalColor);
		}
		// Defers the scroll, because a tab created moments ago has no position yet.
		scrollPending = true;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// 选中标签居中显示（标签位置在布局后才确定）
		View tab = tabLayout.getChildAt(selectedIndex);
		if (scrollPending && tab != null) {
			scrollPending = false;
			// With a 360px strip and a tab at left 500 and width 100, the scroll target is 500 -
			// 130 = 370, which shows the tab from 130 to 230, centered; HorizontalScrollView
			// clamps targets near the ends to its scroll range.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	@Override
	public void onClick(View v) {
		setCurrentItem((Integer) v.getTag());
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
	}

	/**
	 * Page scrolling and scroll-state changes do not affect the tabs.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
