/*
 * Turns the crop screen's current layout into the cropped picture and opens the editor with it. It
 * captures the root layout as a bitmap, cuts out the frame's rectangle, hands the result to the
 * application object and starts EditActivity.
 */
package com.brirefen.mengyin.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.BitmapLoader;
import com.brirefen.mengyin.widget.ClickCallback;

class CropConfirmListener implements ClickCallback {

    final PictureCropActivity activity;

    CropConfirmListener(PictureCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // Runs only once a picture has loaded and no finger is on the image, so a capture never
        // catches a drag or pinch in progress.
        if (activity.pictureLoaded && activity.touchListener != null && !activity.touchListener.touching) {
            // hide the frame while capturing the layout
            activity.frameImage.setVisibility(View.GONE);
            Bitmap picture = BitmapLoader.getInstance().getViewBitmap(activity.rootLayout, false);
            activity.frameImage.setVisibility(View.VISIBLE);
            if (picture != null) {
                int targetWidth = activity.frameImage.getWidth();
                int offHeight = activity.cropTopOffset + activity.headerHeight;
                int newWidth = picture.getWidth() < targetWidth ? picture.getWidth() : targetWidth;
                int newHeight = picture.getHeight() < activity.cropHeight ? picture
                        .getHeight() - offHeight : activity.cropHeight;
                // The x offset centres the frame across the screen: a 1080 px screen and a 900 px
                // frame give (1080 - 900) / 2 = 90. The y offset skips the header plus the top
                // margin.
                Bitmap cropBitmap = Bitmap.createBitmap(picture, (Constant.DisplayInfo.widthPixels - targetWidth) / 2, offHeight,
                        newWidth, newHeight);
                if (cropBitmap != null) {
                    BaseApplication.baseInstance().setBitmap(cropBitmap);
                    // The full capture is recycled only after the cut-out has been stored on the
                    // application object.
                    picture.recycle();
                    Intent intent = new Intent(activity, EditActivity.class);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
