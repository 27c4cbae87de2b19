/*
 * Flips the crop screen's backdrop between white and black on each click, and swaps the toggle's
 * top icon to the colour the next click will switch to.
 */
package com.brirefen.mengyin.activity;

import android.view.View;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.util.BitmapHelper;

class BackgroundToggleListener implements View.OnClickListener {

    /**
     * True while the backdrop is white; it starts true, so the first click turns the backdrop
     * black.
     */
    boolean isWhiteBackground;

    final PictureCropActivity activity;

    BackgroundToggleListener(PictureCropActivity activity) {
        this.activity = activity;
        isWhiteBackground = true;
    }

    @Override
    public void onClick(View view) {
        // The icon shown is always the opposite of the current backdrop: a black backdrop shows
        // the white icon, and a white one shows the black icon.
        if (isWhiteBackground) {
            activity.whiteEdgeBgView.setBackgroundColor(BitmapHelper.getInstance().getResourceColor(R.color.black_000000));
            activity.bgColorChangeText.setCompoundDrawablesWithIntrinsicBounds(null, BitmapHelper.getInstance()
                    .getResourceDrawable(R.drawable.color_change_white_normal), null, null);
            isWhiteBackground = false;
        } else {
            activity.whiteEdgeBgView.setBackgroundColor(BitmapHelper.getInstance().getResourceColor(R.color.white));
            activity.bgColorChangeText.setCompoundDrawablesWithIntrinsicBounds(null, BitmapHelper.getInstance()
                    .getResourceDrawable(R.drawable.color_change_black_normal), null, null);
            isWhiteBackground = true;
        }
    }
}
