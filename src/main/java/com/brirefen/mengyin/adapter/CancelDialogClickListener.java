/*
 * Closes the clear-confirmation dialog without deleting anything when the cancel button is tapped;
 * of its two stored references, only the dialog is used.
 */
package com.brirefen.mengyin.adapter;

import android.view.View;

import com.brirefen.mengyin.util.CustomDialog;

/**
 * 取消按钮监听
 */
class CancelDialogClickListener implements View.OnClickListener {

    final ClearWatermarkClickListener parentListener;
    final CustomDialog dialog;

    CancelDialogClickListener(ClearWatermarkClickListener parentListener, CustomDialog dialog) {
        this.parentListener = parentListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing the wrapped dialog is the only effect, so the watermark list and the adapter
        // callbacks stay untouched.
        dialog.getDialog().dismiss();
    }

}
