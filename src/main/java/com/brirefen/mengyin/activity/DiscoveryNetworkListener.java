/*
 * Network-state callback for the discovery list. It warns when connectivity is lost and, if the
 * list is still empty when connectivity returns, restarts the first load.
 */
package com.brirefen.mengyin.activity;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.net.ViewStateCallback;
import com.brirefen.mengyin.viewstate.NetStateManager;
import com.brirefen.mengyin.viewstate.ViewState;

class DiscoveryNetworkListener extends ViewStateCallback {
    final DiscoveryActivity activity;

    DiscoveryNetworkListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkUnavailable() {
        if (!activity.isFinishing() && !NetStateManager.connected) {
            activity.showToastMessage(activity.getString(R.string.network_connection_not_available_please_check_network));
        }
    }

    @Override
    public void onNetworkAvailable() {

        // An empty adapter is the only trigger for reloading. A list that already has rows is left
        // alone, and this check does not consult NetStateManager.
        if (!activity.isFinishing() && activity.adapter.getCount() == 0) {
            activity.showToastMessage(activity.getString(R.string.network_connection_success));
            activity.viewStateManager.setViewState(ViewState.Success);
            activity.requestAdList("init", null);
        }
    }
}
