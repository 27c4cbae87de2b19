/*
 * Applies one tab state to the panel switcher, its button image and its hint text by calling the
 * popup's applyTabState when run. The state is fixed when the runnable is created, so posting it
 * delays only the switch.
 */
package com.brirefen.mengyin.chartlet;

import android.widget.ImageView;
import android.widget.TextView;

import com.brirefen.mengyin.widget.CustomRelativeViewSwitcher;

class PanelSwitchRunnable implements Runnable {
    final LabelPopup owner;
    final boolean show;
    final CustomRelativeViewSwitcher switcher;
    final ImageView imageView;
    final TextView textView;

    PanelSwitchRunnable(LabelPopup owner, boolean show, CustomRelativeViewSwitcher switcher, ImageView imageView, TextView textView) {
        this.owner = owner;
        this.show = show;
        this.switcher = switcher;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public void run() {
        owner.applyTabState(show, switcher, imageView, textView);
    }
}
