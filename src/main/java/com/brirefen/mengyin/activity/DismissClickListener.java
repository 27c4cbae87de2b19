/*
 * Click handler that dismisses the underlying dialog of the given CustomDialog wrapper when its
 * button is tapped, leaving the edit screen open.
 */
package com.brirefen.mengyin.activity;

import android.view.View;

import com.brirefen.mengyin.util.CustomDialog;

class DismissClickListener implements View.OnClickListener {
    final EditActivity activity;
    final CustomDialog dialog;

    DismissClickListener(EditActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.getDialog().dismiss();
    }
}
