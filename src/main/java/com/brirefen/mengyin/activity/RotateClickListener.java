/*
 * Rotates the loaded picture a further 90 degrees on each click by reloading it at an explicit
 * angle.
 */
package com.brirefen.mengyin.activity;

import android.text.TextUtils;
import android.view.View;

class RotateClickListener implements View.OnClickListener {

    /**
     * Next angle to load, or -1 while the EXIF angle has not yet been read.
     */
    int rotation;

    final PictureCropActivity activity;

    RotateClickListener(PictureCropActivity activity) {
        this.activity = activity;
        rotation = -1;
    }

    @Override
    public void onClick(View v) {
        if (activity.pictureLoaded && !TextUtils.isEmpty(activity.picturePath)) {
            int degree;
            if (rotation == -1) {
                degree = activity.readExifRotation(activity.picturePath) + 90;
                rotation = degree;
            } else {
                degree = rotation;
            }
            activity.loadPictureWithRotation(activity.picturePath, degree);
            // Angles wrap after 360: from an EXIF angle of 0, successive clicks load 90, 180, 270,
            // 360 and then 90 again, because 360 + 90 = 450 resets to 90.
            if ((rotation += 90) > 360) {
                rotation = 90;
            }
        }
    }
}
