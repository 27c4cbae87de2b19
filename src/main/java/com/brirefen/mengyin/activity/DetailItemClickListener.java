/*
 * Opens the detail screen's preview at the tapped list position.
 */
package com.brirefen.mengyin.activity;

import android.view.View;
import android.widget.AdapterView;

class DetailItemClickListener implements AdapterView.OnItemClickListener {
    final DiscoveryDetailActivity activity;

    DetailItemClickListener(DiscoveryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.carouselManager.setChoosePosition(position);
        // The preview is shown 250 ms later, after the carousel has already been moved to the
        // chosen position.
        view.postDelayed(new DetailChoosePositionRunnable(this), 250L);
    }
}
