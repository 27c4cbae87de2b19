package com.brirefen.mengyin.activity;

import android.text.TextUtils;
import android.view.View;

class ReloadPictureListener implements View.OnClickListener {

    final PictureCropActivity activity;

    ReloadPictureListener(PictureCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(activity.picturePath)) {
            // Null passes no explicit angle; does nothing without a picture path.
            activity.loadPictureWithRotation(activity.picturePath, null);
        }
    }
}
