/*
 * Handles a click on the expression tab of a LabelPopup. It records that the hot word tab is no
 * longer showing, then asks the popup to switch its view switcher, icon and label to the
 * expression panel.
 */
package com.brirefen.mengyin.chartlet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirefen.mengyin.widget.CustomRelativeViewSwitcher;

/**
 * Shows the expression panel when clicked.
 */
class ExpressionTabClickListener implements View.OnClickListener {
    final LabelPopup owner;
    final CustomRelativeViewSwitcher switcher;
    final ImageView imageView;
    final TextView textView;

    /**
     * Keeps the popup's switcher and tab views so they are passed unchanged to the switch call.
     */
    ExpressionTabClickListener(LabelPopup owner, CustomRelativeViewSwitcher switcher, ImageView imageView, TextView textView) {
        this.owner = owner;
        this.switcher = switcher;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // The flag is set first so that a later keyboard-hide restore returns to this tab.
        owner.hotWordTabShown = false;
        owner.switchExpressionTab(false, switcher, imageView, textView);
    }
}
