/*
 * Switches the crop screen between fill mode and white-edge mode. The button's text shows the
 * current mode: while it reads the fill string the screen is in white-edge mode, and a click
 * returns to fill. Each click redraws the cropped bitmap at rotation 0 and replaces the image's
 * touch listener with one built for the new mode.
 */
package com.brirefen.mengyin.activity;

import android.graphics.Point;
import android.view.View;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.DraftInfo;
import com.brirefen.mengyin.draft.DraftImageTouchListener;
import com.brirefen.mengyin.util.BitmapHelper;

class WhiteEdgeToggleListener implements View.OnClickListener {

    final PictureCropActivity activity;

    WhiteEdgeToggleListener(PictureCropActivity activity) {
        this.activity = activity;
    }

    /**
     * Fill mode on screen: the white background hidden, the button offering the white edge. Also
     * used after every picture load, which starts in fill mode.
     */
    static void showFillMode(PictureCropActivity activity) {
        activity.whiteEdgeBgView.setVisibility(View.GONE);
        activity.fillWhiteEdgeText.setCompoundDrawablesWithIntrinsicBounds(null, BitmapHelper.getInstance()
                .getResourceDrawable(R.drawable.white_edge_normal), null, null);
        activity.fillWhiteEdgeText.setText(activity.getString(R.string.white_edge));
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until a picture has loaded and a cropped bitmap exists.
        if (activity.pictureLoaded && activity.croppedBitmap != null) {
            String fill = activity.getString(R.string.fill);
            // settingAbsoluteBitmap returns a Point whose x and y become the shot size in
            // white-edge mode.
            Point point = activity.settingAbsoluteBitmap(activity.croppedBitmap, 0);
            DraftInfo info = new DraftInfo();
            if (fill.equals(activity.fillWhiteEdgeText.getText().toString())) {
                showFillMode(activity);

                info.setShotHeight(activity.cropHeight);
                // Fill mode keeps the 3:4 crop box, so a cropHeight of 800 gives a 600 by 800
                // shot, and turns checking on.
                info.setShotWidth((activity.cropHeight / 4) * 3);

                info.setNeedCheck(true);
            } else {
                activity.whiteEdgeBgView.setVisibility(View.VISIBLE);
                activity.fillWhiteEdgeText.setCompoundDrawablesWithIntrinsicBounds(null, BitmapHelper.getInstance()
                        .getResourceDrawable(R.drawable.fill_normal), null, null);
                activity.fillWhiteEdgeText.setText(fill);

                info.setShotHeight(point.y);
                info.setShotWidth(point.x);

                info.setNeedCheck(false);
                // White-edge mode sizes the shot to the redrawn bitmap, turns checking off and
                // passes the 3:4 crop box as the scale point instead.
                info.setScalePoint(new Point((activity.cropHeight / 4) * 3, activity.cropHeight));
            }

            info.setBitmap(activity.croppedBitmap);
            info.setImageView(activity.effectImage);

            info.setTopBottomHeight(activity.cropTopOffset);
            info.setTopHeight(activity.headerHeight);

            activity.touchListener = new DraftImageTouchListener(info);
            activity.effectImage.setOnTouchListener(activity.touchListener);
        }
    }
}
