/*
 * ViewPager listener for the warehouse screen that reacts only to a page becoming selected, by
 * refreshing the hint view. Scroll progress and scroll state are ignored.
 */
package com.brirefen.mengyin.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final WatermarkWarehouseActivity activity;

    PageChangeListener(WatermarkWarehouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.updateHintView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
