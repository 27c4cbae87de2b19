/*
 * Receives the cropped picture from xUtils BitmapUtils and lays out the preview on the share page.
 * It gives the view a rounded border at alpha 63 and sets its width from a scale bounded by the
 * screen width and 200dp. It then shows the bitmap as a rounded drawable and keeps it as the
 * activity's shareBitmap for the WeChat and Weibo share items.
 */
package com.brirefen.mengyin.wxapi;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.BitmapHelper;
import com.brirefen.mengyin.util.BitmapLoader;
import com.brirefen.mengyin.util.DensityUtils;
import com.brirefen.mengyin.util.PhotoUtils;
import com.brirefen.mengyin.util.RoundedDrawable;

class AvatarLoadCallback extends BitmapLoadCallBack<View> {
	final WXEntryActivity activity;

	AvatarLoadCallback(WXEntryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLoadCompleted(View container, String uri, Bitmap bitmap,
								BitmapDisplayConfig config, BitmapLoadFrom from) {
		GradientDrawable gradientDrawable = PhotoUtils.createRoundRectDrawable(3, BitmapHelper.getInstance()
				.getResourceColor(R.color.transparent), 3, BitmapHelper.getInstance().getResourceColor(R.color.black_161c1d));
		activity.savePictureView.setBackgroundDrawable(gradientDrawable);
		activity.savePictureView.getBackground().setAlpha(63);
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		// The view width below is the bitmap width times this scale; for example, 1000px times 0.5
		// gives a 500px wide view, while the height is left to the layout.
		float scale = BitmapLoader.getInstance().calculateScale(Constant.DisplayInfo.widthPixels, DensityUtils.dipToPx(200.0F), bitmapWidth, bitmapHeight);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.savePictureView.getLayoutParams();
		params.width = (int) (bitmapWidth * scale);
        activity.savePictureView.setLayoutParams(params);
		activity.savePictureView.setImageDrawable(new RoundedDrawable(bitmap, DensityUtils.dipToPx(3.0F), 0));
		// The bitmap stays referenced until the activity's onDestroy recycles it.
		activity.shareBitmap = bitmap;
	}

	/**
	 * Nothing is done on failure, so shareBitmap stays null and the WeChat and Weibo share items
	 * pass null on.
	 */
	@Override
	public void onLoadFailed(View container, String uri, Drawable drawable) {
		
	}
}
