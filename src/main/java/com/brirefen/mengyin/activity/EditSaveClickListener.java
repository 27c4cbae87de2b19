/*
 * Save action of the edit screen. It closes open panels, shows a saving dialog, renders the crop
 * area to a bitmap and passes it to an async save that reports back through the activity's
 * handler.
 */
package com.brirefen.mengyin.activity;

import android.graphics.Bitmap;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.util.BitmapLoader;
import com.brirefen.mengyin.util.CustomDialog;
import com.brirefen.mengyin.util.PhotoUtils;
import com.brirefen.mengyin.widget.ClickCallback;

class EditSaveClickListener implements ClickCallback {
    final EditActivity activity;

    EditSaveClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.dismissPanels();

        // The dialog is stored on the activity so that EditMessageHandler can close it when the
        // save finishes.
        activity.dialog = CustomDialog.showLoadingDialog(activity, activity.getString(R.string.saving), false);

        Bitmap cropBitmap = BitmapLoader.getInstance().createBitmap(activity.cropArea, false);
        if (cropBitmap != null) {
            PhotoUtils.saveBitmapAsync(activity, cropBitmap, activity.handler);
        } else {
            CustomDialog.dismissDialog(activity.dialog);
            activity.showToastMessage(activity.getString(R.string.save_picture_fail_share));
        }
    }
}
