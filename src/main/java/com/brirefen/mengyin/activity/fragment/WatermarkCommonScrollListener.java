/*
 * Keeps the category menu in step with scrolling. Each scroll change maps scrollY to an item index
 * in the watermark list, marks that index selected in the menu adapter, and moves the menu list to
 * it. Together with the item click listener, this keeps the menu and the content in step in both
 * directions.
 */
package com.brirefen.mengyin.activity.fragment;

import android.support.v4.widget.NestedScrollView;

import com.brirefen.mengyin.util.ListViewUtils;

class WatermarkCommonScrollListener implements NestedScrollView.OnScrollChangeListener{
    final WatermarkCommonFragment fragment;

    WatermarkCommonScrollListener(WatermarkCommonFragment fragment){
        this.fragment= fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int position = ListViewUtils.findItemIndexAtHeight(fragment.watermarkListView, scrollY);
        fragment.typeMenuAdapter.setSelectedPosition(position);
        fragment.typeMenuListView.setSelection(position);
    }
}
