/*
 * Network-state callback for the detail screen. It warns when connectivity is lost, and on
 * recovery it hides the offline view and requests the app detail again for the stored app id.
 */
package com.brirefen.mengyin.activity;

import android.view.View;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.net.ViewStateCallback;
import com.brirefen.mengyin.viewstate.NetStateManager;
import com.brirefen.mengyin.viewstate.ViewState;

class DetailNetworkListener extends ViewStateCallback {
    final DiscoveryDetailActivity activity;
    final int appId;

    DetailNetworkListener(DiscoveryDetailActivity activity, int appId) {
        this.activity = activity;
        this.appId = appId;
    }

    @Override
    public void onNetworkUnavailable() {
        // The callback and NetStateManager.connected must agree, and a finishing activity gets no
        // toast.
        if (!activity.isFinishing() && !NetStateManager.connected) {
            activity.showToastMessage(activity.getString(R.string.network_connection_not_available_please_check_network));
        }
    }

    @Override
    public void onNetworkAvailable() {

        // Reloading only while the offline view is visible avoids a second request each time the
        // network returns while content is already shown.
        if (!activity.isFinishing() && NetStateManager.connected && activity.networkView.getVisibility() == View.VISIBLE) {
            activity.showToastMessage(activity.getString(R.string.network_connection_success));
            activity.networkView.setVisibility(View.GONE);
            activity.viewStateManager.setViewState(ViewState.Success);
            activity.requestAppDetail(appId);
        }
    }
}
