/*
 * Forwards a bitmap loaded by the image-loading library to a BitmapTagListener together with its
 * tag info. Unlike CallbackImageListener, it ignores the info's callback flag and only checks that
 * the bitmap is not null.
 */
package com.brirefen.mengyin.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brirefen.mengyin.bean.DataTagInfo;
import com.brirefen.mengyin.callback.BitmapTagListener;

class PreloadImageListener extends SimpleImageLoadingListener {
	
	final LocalImageLoader loader;
	final BitmapTagListener callback;
	final DataTagInfo info;
	
	PreloadImageListener (LocalImageLoader loader, BitmapTagListener callback, DataTagInfo info) {
		this.loader = loader;
		this.callback = callback;
		this.info = info;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		if (loadedImage != null) {

			callback.onBitmapTagged(loadedImage, info);
		}
	}

}
