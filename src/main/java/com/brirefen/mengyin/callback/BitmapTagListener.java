package com.brirefen.mengyin.callback;

import android.graphics.Bitmap;

import com.brirefen.mengyin.bean.DataTagInfo;

/**
 * Delivers a bitmap together with its DataTagInfo, and reports the tag of a failed load with its
 * error code.
 */
public interface BitmapTagListener
{
    void onBitmapTagged(Bitmap bitmap, DataTagInfo tag);
    void onLoadFailed(DataTagInfo tag, int errorCode);
}
