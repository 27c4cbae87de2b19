/*
 * After the preview grid's next global layout, this selects the given position and then removes
 * itself from the grid's tree observer, so it runs once. If position already equals
 * selectedPosition, -1 is passed as the old position.
 */
package com.brirefen.mengyin.activity.fragment;

import android.view.ViewTreeObserver;

class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final EditPageWaterMarkPreviewViewFragment fragment;
    final int position;

    PreviewLayoutListener(EditPageWaterMarkPreviewViewFragment fragment, int position){
        this.fragment= fragment;
        this.position= position;
    }

    @Override
    public void onGlobalLayout() {
        int oldPosition = fragment.selectedPosition == position ? -1 : fragment.selectedPosition;
        fragment.onItemSelected(position, oldPosition, fragment.gridView.getChildAt(position));
        fragment.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
