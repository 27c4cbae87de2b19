/*
 * Dismisses the wrapped custom dialog when its cancel button is clicked; nothing else in the
 * logout flow changes.
 */
package com.brirefen.mengyin.activity;

import android.view.View;

import com.brirefen.mengyin.util.CustomDialog;

class CancelClickListener implements View.OnClickListener {

    final CustomDialog dialog;

    final LogoutClickListener parent;

    CancelClickListener(LogoutClickListener parent, CustomDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.getDialog().dismiss();
    }
}
