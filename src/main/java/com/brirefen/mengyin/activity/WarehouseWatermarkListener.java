/*
 * Receives watermark events from the warehouse fragments and relays them to the activity. When the
 * screen was opened to update watermarks, it also relays them to the edit screen through
 * broadcasts. Selection marks only the fragment at the chosen position as selected, reset clears
 * the hot, new and type-two fragments, and each hint change is recorded per page before the hint
 * view is redrawn.
 */
package com.brirefen.mengyin.activity;

import android.content.Intent;
import android.widget.ImageView;

import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.callback.WatermarkListener;
import com.brirefen.mengyin.widget.WatermarkItemController;

import java.util.HashMap;

class WarehouseWatermarkListener implements WatermarkListener {
    final WatermarkWarehouseActivity activity;

    WarehouseWatermarkListener(WatermarkWarehouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWatermarkClicked(Watermark watermark) {
    }

    @Override
    public void onWatermarksChanged(int operation, Watermark... watermarks) {
        // Broadcasts are sent only when the launching intent set requestUpdateWatermark; otherwise
        // changes stay on this screen.
        boolean isFromEdit = activity.getIntent().getBooleanExtra("requestUpdateWatermark", false);
        if (isFromEdit) {
            for (Watermark watermark : watermarks) {
                // One broadcast is sent per watermark, carrying its id, type name and whether the
                // operation code is 2. These are the same extra keys that EditMessageHandler reads
                // from its message data.
                Intent updateWatermarkIntent = new Intent("com.brirefen.mengyin.receiver.WatermarkDownloadReceiver");
                updateWatermarkIntent.putExtra("isDeleteWatermark", operation == 2);
                updateWatermarkIntent.putExtra("watermarkGroupItemId", watermark.getWatermarkId());
                updateWatermarkIntent.putExtra("watermarkGroupItemName", watermark.getWatermarkTypeName());
                activity.sendBroadcast(updateWatermarkIntent);
            }
        }
    }

    @Override
    public void onPositionSelected(int position) {
        // Positions 0, 1 and 2 map to the hot, new and type-two fragments, and every fragment not
        // at the selected position is marked unselected. For example, position 1 leaves only
        // newFragment selected.
        if (activity.hotFragment != null) {
            activity.hotFragment.setPageUnselected(position != 0);
        }

        if (activity.newFragment != null) {
            activity.newFragment.setPageUnselected(position != 1);
        }

        if (activity.commonFragmentTypeTwo != null) {
            activity.commonFragmentTypeTwo.setPageUnselected(position != 2);
        }

        if (activity.commonFragmentTypeThree != null) {
            // The type-three fragment is marked unselected for every position.
            activity.commonFragmentTypeThree.setPageUnselected(true);
        }
    }

    @Override
    public void onStatusChanged(int status, ImageView imageView) {
        WatermarkItemController.showStatus(imageView, status);
    }

    @Override
    public void onHintChanged(int page, int hintType) {
        if (activity.hintTypes == null) {
            // The map is created on first use. A later call for the same page replaces its stored
            // hint type.
            activity.hintTypes = new HashMap<Integer, Integer>();
        }
        activity.hintTypes.put(page, hintType);
        activity.updateHintView();
    }

    @Override
    public void onReset() {
        if (activity.hotFragment != null) {
            activity.hotFragment.resetState();
        }

        if (activity.newFragment != null) {
            activity.newFragment.resetState();
        }

        if (activity.commonFragmentTypeTwo != null) {
            activity.commonFragmentTypeTwo.resetState();
        }
    }
}
