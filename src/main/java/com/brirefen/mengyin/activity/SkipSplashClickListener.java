/*
 * Skips the splash wait: it removes the pending jump runnable so that runnable cannot call goHome
 * a second time, then goes home at once.
 */
package com.brirefen.mengyin.activity;

import android.view.View;

class SkipSplashClickListener implements View.OnClickListener {

    final SplashActivity activity;

    SkipSplashClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handler.removeCallbacks(activity.jumpRunnable);
        activity.goHome();
    }
}
