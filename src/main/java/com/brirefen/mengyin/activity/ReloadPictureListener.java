package com.brirefen.mengyin.activity;

import android.text.TextUtils;
import android.view.View;

class ReloadPictureListener implements View.OnClickListener {

    final PictureCropActivity activity;

    final RotateClickListener rotateListener;

    ReloadPictureListener(PictureCropActivity activity, RotateClickListener rotateListener) {
        this.activity = activity;
        this.rotateListener = rotateListener;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(activity.picturePath)) {
            // Null passes no explicit angle, so the next rotate starts again from the EXIF angle;
            // does nothing without a picture path.
            rotateListener.rotation = -1;
            activity.loadPictureWithRotation(activity.picturePath, null);
        }
    }
}
