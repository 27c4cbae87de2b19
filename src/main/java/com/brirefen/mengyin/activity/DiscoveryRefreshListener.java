/*
 * Pull-to-refresh handler that, for any direction, posts a DiscoveryLoadRunnable on the list 500
 * ms later to fetch the next page.
 */
package com.brirefen.mengyin.activity;

import com.brirefen.mengyin.pulltorefresh.PullRefreshListener;

class DiscoveryRefreshListener implements PullRefreshListener {
    final DiscoveryActivity activity;

    DiscoveryRefreshListener(DiscoveryActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRefresh(int refreshDirection) {
        activity.listView.postDelayed(new DiscoveryLoadRunnable(this), 500);
    }
}
