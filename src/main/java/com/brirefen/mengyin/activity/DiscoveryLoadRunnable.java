/*
 * Delayed page request posted by DiscoveryRefreshListener that asks for the next advert page after
 * the adapter's last id.
 */
package com.brirefen.mengyin.activity;

class DiscoveryLoadRunnable implements Runnable {
    final DiscoveryRefreshListener refreshListener;

    DiscoveryLoadRunnable(DiscoveryRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        int currentId = refreshListener.activity.adapter.getLastId();
        // When the id is -1 no request is made, and the refresh indicator is simply stopped.
        if (currentId != -1) {
            refreshListener.activity.requestAdList("load", currentId);
        } else {
            refreshListener.activity.listView.onRefreshComplete();
        }
    }
}
