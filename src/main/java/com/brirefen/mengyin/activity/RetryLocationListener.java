/*
 * Retries locating. Without a network it only shows a toast; otherwise it clears the list, resets
 * the fix counter to 0, gives the app the activity's handler and sets the location options again.
 */
package com.brirefen.mengyin.activity;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.util.AppForegroundChecker;
import com.brirefen.mengyin.widget.ClickCallback;

class RetryLocationListener implements ClickCallback {

    final PositionActivity activity;

    RetryLocationListener(PositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (!AppForegroundChecker.getInstance().isNetworkAvailable(activity.getApplicationContext())) {
            activity.showToastMessage(activity.getString(R.string.network_anomaly_failed_load));
        } else {
            activity.refreshList();
            activity.app.fixFrequency = 0;
            activity.app.setHandler(activity.handler);
            activity.app.setLocationOption();
        }
    }
}
