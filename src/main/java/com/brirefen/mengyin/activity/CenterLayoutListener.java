/*
 * Centers the edited label horizontally in the watermark layout on the first layout pass after its
 * text changes, then unregisters itself.
 */
package com.brirefen.mengyin.activity;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class CenterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LabelEditCallback callback;
    CenterLayoutListener(LabelEditCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) callback.textView.getLayoutParams();
        //计算出左间距
        lp.leftMargin = callback.activity.watermarkLayout.getWidth() / 2 - callback.textView.getWidth() / 2;
        callback.textView.setLayoutParams(lp);

        // Removed after one run, because setLayoutParams above requests another layout that would
        // call this again.
        callback.textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
