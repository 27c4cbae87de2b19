/*
 * Sets a downloaded bitmap as the background of the text view in the edit screen's watermark
 * layout whose tag equals the image URL. If no view carries that tag, the bitmap is dropped.
 * Failed loads are ignored.
 */
package com.brirefen.mengyin.activity;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.brirefen.mengyin.bean.DataTagInfo;
import com.brirefen.mengyin.callback.BitmapTagListener;
import com.brirefen.mengyin.util.BitmapHelper;

/**
 * 文字背景更新监听
 *
 */
class TextBackgroundListener implements BitmapTagListener {
	final EditActivity editActivity;

	TextBackgroundListener(EditActivity whichActivity) {
		editActivity = whichActivity;
	}

	@Override
	public void onLoadFailed(DataTagInfo dataTag, int errorCode) {
	}

	@Override
	public void onBitmapTagged(Bitmap bitmap, DataTagInfo dataTag) {
		TextView textButton = (TextView) editActivity.watermarkLayout
				.findViewWithTag(dataTag.getImageUrl());
		if (null != textButton) {
			textButton
					.setBackgroundDrawable(BitmapHelper.getInstance()
							.bitmapToDrawable(bitmap));
		}
	}
}
