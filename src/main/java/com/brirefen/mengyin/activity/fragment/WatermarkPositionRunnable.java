package com.brirefen.mengyin.activity.fragment;

/**
 * Defers adapter.deselectWatermark with the x and y captured when it was created.
 */
class WatermarkPositionRunnable implements Runnable{
    final EditPageWaterMarkFragment fragment;
    final int x;
    final int y;

    WatermarkPositionRunnable(EditPageWaterMarkFragment fragment, int x, int y){
        this.fragment= fragment;
        this.x= x;
        this.y= y;
    }

    @Override public void run() {
        fragment.adapter.deselectWatermark(x, y);
    }
}
