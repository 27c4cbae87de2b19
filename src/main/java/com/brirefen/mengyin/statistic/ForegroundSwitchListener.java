/*
 * Reacts to the app moving to the background or foreground, and acts only after checking the top
 * package through the task. Leaving stamps onlineEndTime once for an open session and stops the
 * app's service. Returning within 30 s clears that stamp so updateOnlineUsage keeps the session
 * open, and the first return after each leave calls checkDownloadService.
 */
package com.brirefen.mengyin.statistic;

import com.brirefen.mengyin.callback.ToggleListener;

class ForegroundSwitchListener implements ToggleListener {

    /**
     * Starts true, so the first onForeground also runs checkDownloadService.
     */
    boolean awaitingReturn;
    final AppStatisticTask task;

    ForegroundSwitchListener(AppStatisticTask task) {
        this.task = task;
        awaitingReturn = true;
    }

    @Override
    public void onBackground() {
        if (!"com.brirefen.mengyin".equals(task.getForegroundPackage())) {
            // Stamps only an open session and does not move an end time already stamped.
            if (task.onlineStartTime != 0 && task.onlineEndTime == 0) {
                task.onlineEndTime = System.currentTimeMillis();
            }
            task.app.stopService();
            awaitingReturn = true;
        }
    }

    @Override
    public void onForeground() {
        if ("com.brirefen.mengyin".equals(task.getForegroundPackage())) {
            if (task.onlineEndTime != 0 && System.currentTimeMillis() - task.onlineEndTime < 30 * 1000) {
                task.onlineEndTime = 0;
            }
            // awaitingReturn pairs the calls so checkDownloadService runs once per return.
            if (awaitingReturn) {
                task.app.checkDownloadService();
                awaitingReturn = false;
            }
        }
    }
}
