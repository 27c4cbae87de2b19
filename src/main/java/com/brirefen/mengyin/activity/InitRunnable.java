/*
 * Starts the first load of the discovery list by requesting the advert list as "init" with no
 * starting id.
 */
package com.brirefen.mengyin.activity;

class InitRunnable implements Runnable {
    final DiscoveryActivity activity;

    InitRunnable(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestAdList("init", null);
    }
}
