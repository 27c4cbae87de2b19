/*
 * Runnable that moves the splash screen on to goHome when a handler runs it.
 */
package com.brirefen.mengyin.activity;

class SplashSkipRunnable implements Runnable {

    final SplashActivity activity;

    SplashSkipRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goHome();
    }
}
