package com.brirefen.mengyin.callback;

import android.graphics.Bitmap;

import com.brirefen.mengyin.bean.DataTagInfo;

/**
 * Delivers a bitmap together with its DataTagInfo, and reports the current tag with the next
 * index.
 */
public interface BitmapTagListener
{
    void onBitmapTagged(Bitmap bitmap, DataTagInfo tag);
    void onTagIndexed(DataTagInfo current, int next);
}
