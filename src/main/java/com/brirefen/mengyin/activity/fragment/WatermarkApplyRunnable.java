package com.brirefen.mengyin.activity.fragment;

/**
 * Defers adapter.selectWatermark with the x and y captured at construction.
 */
class WatermarkApplyRunnable implements Runnable{
    final EditPageWaterMarkFragment fragment;
    final int x;
    final int y;

    WatermarkApplyRunnable(EditPageWaterMarkFragment fragment, int x, int y){
        this.fragment= fragment;
        this.x= x;
        this.y= y;
    }

    @Override public void run() {
        fragment.adapter.selectWatermark(x, y);
    }
}
