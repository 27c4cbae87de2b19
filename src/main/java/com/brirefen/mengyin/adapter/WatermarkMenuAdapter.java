/*
 * Feeds a ViewPager with caller-supplied fragments under four fixed tab titles.
 */
package com.brirefen.mengyin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 水印菜单的viewPager适配器，
 * 用来绑定具体的Fragment。
 */
public class WatermarkMenuAdapter extends FragmentPagerAdapter {

	private String[] titles = { "热门", "最新", "全部", "已下载" };
	private List<Fragment> fragments;

	public WatermarkMenuAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int index) {
		return fragments.get(index);
	}

	@Override
	public int getCount() {
		// The page count comes from titles, not from the fragment list. The fragment list must
		// therefore hold at least four entries, or getItem throws IndexOutOfBoundsException.
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
	
}
