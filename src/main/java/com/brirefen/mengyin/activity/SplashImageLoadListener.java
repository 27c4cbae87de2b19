/*
 * When the splash ad image finishes loading, enables taps on it through finished and records one
 * display of the ad with the given DAO.
 */
package com.brirefen.mengyin.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brirefen.mengyin.database.dao.RecordDisplayAdDao;

class SplashImageLoadListener extends SimpleImageLoadingListener {

    final int advertisementId;

    /**
     * The recorder is passed in by the caller rather than created on each load, unlike in
     * SplashAdImageLoadListener.
     */
    final RecordDisplayAdDao adRecorder;

    final SplashActivity activity;

    SplashImageLoadListener(SplashActivity activity, RecordDisplayAdDao adRecorder, int advertisementId) {
        this.activity = activity;
        this.adRecorder = adRecorder;
        this.advertisementId = advertisementId;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.finished = true;
        adRecorder.recordAdDisplay(advertisementId);
    }
}
