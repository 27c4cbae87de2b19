/*
 * Handles a click on the hot word tab of a LabelPopup. It records that the hot word tab is
 * showing, then asks the popup to switch its view switcher, icon and label to the hot word panel.
 */
package com.brirefen.mengyin.chartlet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirefen.mengyin.widget.CustomRelativeViewSwitcher;

/**
 * Shows the hot word panel when clicked.
 */
class HotWordTabClickListener implements View.OnClickListener {
    final LabelPopup owner;
    final CustomRelativeViewSwitcher switcher;
    final ImageView imageView;
    final TextView textView;

    /**
     * Keeps the popup's switcher and tab views so they are passed unchanged to the switch call.
     */
    HotWordTabClickListener(LabelPopup owner, CustomRelativeViewSwitcher switcher, ImageView imageView, TextView textView) {
        this.owner = owner;
        this.switcher = switcher;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // The flag is set first so that a later keyboard-hide restore returns to this tab.
        owner.hotWordTabShown = true;
        owner.switchExpressionTab(true, switcher, imageView, textView);
    }
}
