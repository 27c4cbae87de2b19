/*
 * Watches image loads for carousel pages and records each position whose image has loaded in the
 * adapter's clickableItems, so every position is noted only once. Nothing is recorded when the
 * adapter has no listener or no clickableItems set, or when the load produced no bitmap.
 */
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
			if (adapter.clickableItems != null && !adapter.clickableItems.contains(position)) {
				// The first page shows on opening, before any page is selected, so its display is
				// recorded here, on its first load only; later shows are recorded when selected.
				if (position == 0) {
					adapter.listener.onIndexChanged(position);
				}
				adapter.clickableItems.add(position);
			}
		}
	}

}
