package com.brirefen.mengyin.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CarouselLoadListener extends SimpleImageLoadingListener {

	final CarouseViewPagerAdapter adapter;
	final int position;

	CarouselLoadListener(CarouseViewPagerAdapter adapter, int position) {
		
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		if (adapter.listener == null) {
			return;
		}
		if (loadedImage != null) {
			if (position == 0) {
				adapter.listener.onIndexChanged(position);
			}
			if (adapter.clickableItems != null && !adapter.clickableItems.contains(position)) {
				adapter.clickableItems.add(position);
			}
		}
	}

}
