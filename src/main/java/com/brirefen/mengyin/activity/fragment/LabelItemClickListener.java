/*
 * Handles a tap on a label in the edit page's grid. It builds a selected TextChartletInfo from
 * that label's backgrounds, default text and colour, adds it to the activity's label panel, and
 * records the tapped position as the fragment's selectedIndex.
 */
package com.brirefen.mengyin.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.brirefen.mengyin.activity.EditActivity;
import com.brirefen.mengyin.bean.LabelInfo;
import com.brirefen.mengyin.chartlet.info.TextChartletInfo;

class LabelItemClickListener implements AdapterView.OnItemClickListener{
    final EditPageLabelFragment fragment;
    final EditActivity activity;

    LabelItemClickListener(EditPageLabelFragment fragment, EditActivity activity){
        this.fragment= fragment;
        this.activity= activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A second tap on the same position adds nothing. A null adapter, or a position with no
        // attached grid child, is also ignored.
        if (fragment.selectedIndex == position) return;
        if (fragment.labelAdapter == null) return;
        if (fragment.gridView.getChildAt(position) == null) return;
        LabelInfo labelInfo= fragment.labelAdapter.getLabel(position);
        TextChartletInfo textChartletInfo= new TextChartletInfo();
        // The label's left background becomes the selected background and its right background
        // becomes the normal one.
        textChartletInfo.setSelectedBackground(labelInfo.getLabelLeftBackground());
        textChartletInfo.setNormalBackground(labelInfo.getLabelRightBackground());
        textChartletInfo.setText(labelInfo.getLabelDefaultText());
        textChartletInfo.setTextColor(labelInfo.getLabelColor());
        textChartletInfo.setSelected(true);
        activity.labelPanel.addLabel(textChartletInfo);
        fragment.selectedIndex= position;
    }
}
