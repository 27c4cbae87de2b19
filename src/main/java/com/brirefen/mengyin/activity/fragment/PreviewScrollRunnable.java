package com.brirefen.mengyin.activity.fragment;

/**
 * Selects a watermark preview item and then sets the activity's enabled flag to true. If the
 * adapter is null or empty it returns early, and the flag is left as it was.
 */
class PreviewScrollRunnable implements Runnable{
    final EditPageWaterMarkPreviewViewFragment fragment;
    final boolean scroll;
    final int position;

    PreviewScrollRunnable(EditPageWaterMarkPreviewViewFragment fragment, boolean scroll, int position){
        this.fragment= fragment;
        this.scroll= scroll;
        this.position= position;
    }

    @Override public void run() {
        if (fragment.adapter == null) return;
        if (fragment.adapter.getCount() <= 0) return;
        // When scroll is true, position is mapped through adapter.findPosition. Otherwise it is
        // used directly as the item index.
        int itemPosition = scroll ? fragment.adapter.findPosition(position) : position;
        // The old position is -1 when it matches the new one, so the same item is not treated as
        // both old and new.
        int oldPosition = fragment.selectedPosition == itemPosition ? -1 : fragment.selectedPosition;
        fragment.onItemSelected(itemPosition, oldPosition, fragment.gridView.getChildAt(itemPosition));
        fragment.activity.enabled = true;
    }
}
