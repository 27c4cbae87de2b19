/*
 * Finishes loading a picture into the crop screen. On success it swaps the placeholder view for
 * the frame and the four surrounding views, draws the bitmap at an explicit or EXIF rotation, and
 * installs a fresh touch listener built from a DraftInfo describing the crop box. pictureLoaded is
 * set last, and it is the flag the rotate, crop and white-edge listeners check before acting. A
 * failed load shows a toast and closes the screen.
 */
package com.brirefen.mengyin.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.DraftInfo;
import com.brirefen.mengyin.draft.DraftImageTouchListener;

class PictureLoadCallback extends BitmapLoadCallBack<View> {

    final ImageView imageView;

    /**
     * Explicit rotation in degrees, or null to read the rotation from the picture's EXIF data
     * through its uri.
     */
    final Integer rotation;

    final PictureCropActivity activity;

    PictureLoadCallback(PictureCropActivity activity, ImageView imageView, Integer rotation) {
        this.activity = activity;
        this.imageView = imageView;
        this.rotation = rotation;
    }

    @Override
    public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        activity.rootLayout.removeView(imageView);
        activity.frameImage.setVisibility(View.VISIBLE);
        activity.topView.setVisibility(View.VISIBLE);
        activity.bottomView.setVisibility(View.VISIBLE);
        activity.leftView.setVisibility(View.VISIBLE);
        activity.rightView.setVisibility(View.VISIBLE);
        activity.settingAbsoluteBitmap(bitmap, rotation != null ? rotation : activity
                .readExifRotation(uri));

        DraftInfo info = new DraftInfo();
        info.setBitmap(activity.croppedBitmap);
        info.setImageView(activity.effectImage);

        info.setShotHeight(activity.cropHeight);
        // The shot box is 3:4 with the division done first, e.g. a cropHeight of 802 gives (802 /
        // 4) * 3 = 600.
        info.setShotWidth((activity.cropHeight / 4) * 3);

        info.setTopBottomHeight(activity.cropTopOffset);
        info.setTopHeight(activity.headerHeight);

        info.setNeedCheck(true);
        // Every load starts in fill mode, so the edge button and background go back to fill too.
        WhiteEdgeToggleListener.showFillMode(activity);

        activity.touchListener = new DraftImageTouchListener(info);
        activity.effectImage.setOnTouchListener(activity.touchListener);

        activity.pictureLoaded = true;
    }

    @Override
    public void onLoadFailed(View v, String imageUri, Drawable bitmapDrawable) {
        activity.showToastMessage(activity.getString(R.string.load_picture_fail));
        activity.finish();
    }
}
