package com.brirefen.mengyin.callback;

import android.widget.ImageView;

import com.brirefen.mengyin.bean.Watermark;

public interface WatermarkListener
{
    void onReset();
    void onWatermarkAdded(Watermark watermark);
    /**
     * Takes varargs, so chartlets may be empty or hold several watermarks for one index.
     */
    void onWatermarksAdded(int index, Watermark... chartlets);
    void onImageChanged(int index, ImageView imageView);
    void onRangeChanged(int from, int to);
    void onPositionSelected(int index);
}
