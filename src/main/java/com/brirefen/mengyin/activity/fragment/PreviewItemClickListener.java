/*
 * Forwards a tap in the watermark preview grid to the fragment's onItemSelected, with the tapped
 * position, the current selectedPosition as the old one, and the tapped view.
 */
package com.brirefen.mengyin.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

class PreviewItemClickListener implements AdapterView.OnItemClickListener {
    final EditPageWaterMarkPreviewViewFragment fragment;

    PreviewItemClickListener(EditPageWaterMarkPreviewViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onItemSelected(position, fragment.selectedPosition, view);
    }
}
