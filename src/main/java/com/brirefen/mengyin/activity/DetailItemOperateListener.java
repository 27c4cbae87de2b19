/*
 * Hides the detail screen's preview when any carousel item is tapped, whatever its position.
 */
package com.brirefen.mengyin.activity;

import com.brirefen.mengyin.callback.IndexedAction;

class DetailItemOperateListener extends IndexedAction {
    final DiscoveryDetailActivity activity;

    DetailItemOperateListener(DiscoveryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.setPreviewVisible(false);
    }
}
