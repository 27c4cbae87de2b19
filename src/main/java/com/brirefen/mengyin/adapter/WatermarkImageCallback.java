/*
 * Delivers a loaded watermark bitmap to the cell whose ImageView tag equals the loaded image's
 * URL.
 */
package com.brirefen.mengyin.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirefen.mengyin.bean.DataTagInfo;
import com.brirefen.mengyin.callback.BitmapTagListener;

class WatermarkImageCallback implements BitmapTagListener {

	final WatermarkPreviewAdapter adapter;
	final ViewGroup parent;

	WatermarkImageCallback(WatermarkPreviewAdapter adapter, ViewGroup parent) {
		this.adapter = adapter;
		this.parent = parent;
	}

	@Override
	public void onBitmapTagged(Bitmap bitmap, DataTagInfo taggedInfo) {
		// Matching by tag skips a recycled cell that now shows another watermark. The lookup
		// returns null when no such view is on screen.
		ImageView image = (ImageView) parent.findViewWithTag(taggedInfo.getImageUrl());
		if (image != null) {
			image.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onLoadFailed(DataTagInfo taggedInfo, int errorCode) {

	}

}
