/*
 * Links the category menu to the watermark list. Tapping a category scrolls the preview scroll
 * view to the height that measureItemsHeight reports for that position, and marks the category as
 * selected in the menu adapter.
 */
package com.brirefen.mengyin.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.brirefen.mengyin.util.ListViewUtils;

class WatermarkCommonItemClickListener implements AdapterView.OnItemClickListener{
    final WatermarkCommonFragment fragment;

    WatermarkCommonItemClickListener(WatermarkCommonFragment fragment){
        this.fragment= fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.previewScrollView.scrollTo(0, ListViewUtils.measureItemsHeight(fragment.watermarkListView, position));
        fragment.typeMenuAdapter.setSelectedPosition(position);
    }
}
