/*
 * Once the ad image finishes loading, marks the splash screen ready for ad taps and records one
 * display of that ad in the database.
 */
package com.brirefen.mengyin.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brirefen.mengyin.database.dao.RecordDisplayAdDao;

class SplashAdImageLoadListener extends SimpleImageLoadingListener {

    final int advertisementId;

    final SplashAdListCallback parentCallback;

    SplashAdImageLoadListener(SplashAdListCallback parentCallback, int advertisementId) {
        this.parentCallback = parentCallback;
        this.advertisementId = advertisementId;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The activity is reached through the list callback that created this listener.
        parentCallback.activity.finished = true;
        new RecordDisplayAdDao().recordAdDisplay(advertisementId);
    }
}
