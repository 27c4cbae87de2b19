package com.brirefen.mengyin.callback;

import android.widget.ImageView;

import com.brirefen.mengyin.bean.Watermark;

public interface WatermarkListener
{
    void onReset();
    void onWatermarkClicked(Watermark watermark);
    /**
     * Takes varargs, so watermarks may be empty or hold several watermarks for one operation.
     */
    void onWatermarksChanged(int operation, Watermark... watermarks);
    void onStatusChanged(int status, ImageView imageView);
    void onHintChanged(int page, int hintType);
    void onPositionSelected(int index);
}
