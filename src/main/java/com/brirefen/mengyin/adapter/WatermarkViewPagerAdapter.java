/*
 * Pages through a fixed list of prebuilt views. A view is added to the container when its page is
 * created and removed when the page is destroyed.
 */
package com.brirefen.mengyin.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class WatermarkViewPagerAdapter extends PagerAdapter {

	private List<View> views;

	public WatermarkViewPagerAdapter(List<View> views) {
		super();
		this.views = views;
	}

	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		// The view itself is the page key, which isViewFromObject checks by identity.
		return views.get(position);
	}

}
