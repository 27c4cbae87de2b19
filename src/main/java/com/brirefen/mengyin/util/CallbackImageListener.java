/*
 * Adapts a completion event from the image-loading library into a BitmapTagListener call,
 * forwarding the loaded bitmap with its tag info only when that info asks for a callback.
 */
package com.brirefen.mengyin.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brirefen.mengyin.bean.DataTagInfo;
import com.brirefen.mengyin.callback.BitmapTagListener;

class CallbackImageListener extends SimpleImageLoadingListener {
	
	final LocalImageLoader loader;
	final DataTagInfo info;
	final BitmapTagListener callback;
	
	CallbackImageListener(LocalImageLoader loader, DataTagInfo info, BitmapTagListener callback) {
		this.loader = loader;
		this.info = info;
		this.callback = callback;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
		// Only completion is overridden, so failures and cancellations never reach the callback.
		if (info.isCallback()) {

			callback.onBitmapTagged(loadedImage, info);
		}
	}
}
