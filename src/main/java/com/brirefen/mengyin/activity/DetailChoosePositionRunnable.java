/*
 * Deferred step that shows the preview on the detail screen, posted by DetailItemClickListener
 * after it chooses a carousel position.
 */
package com.brirefen.mengyin.activity;

class DetailChoosePositionRunnable implements Runnable {
    final DetailItemClickListener listener;

    DetailChoosePositionRunnable(DetailItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.setPreviewVisible(true);
    }
}
