/*
 * Selects the first item of the watermark preview grid again. When animate is true it always does
 * so. When animate is false it does so only if the activity's selectedIndex differs from this
 * fragment's groupFlag, and then it sets selectedIndex to groupFlag first.
 */
package com.brirefen.mengyin.activity.fragment;

class PreviewAnimateRunnable implements Runnable{
    final EditPageWaterMarkPreviewViewFragment fragment;
    final boolean animate;

    PreviewAnimateRunnable(EditPageWaterMarkPreviewViewFragment fragment, boolean animate){
        this.fragment= fragment;
        this.animate= animate;
    }

    @Override public void run() {
        boolean waterMarkChanged= false;
        if (!animate) {
            if (fragment.activity.selectedIndex != fragment.groupFlag) {
                waterMarkChanged = true;
                fragment.activity.selectedIndex = fragment.groupFlag;
            }
        }
        if (animate || waterMarkChanged) {
            // An old position of 0 is passed as -1, the same value the other callers use when the
            // old and new positions are the same.
            int oldPosition = fragment.selectedPosition == 0 ? -1 : fragment.selectedPosition;
            fragment.onItemSelected(0, oldPosition, fragment.gridView.getChildAt(0));
        }
    }
}
