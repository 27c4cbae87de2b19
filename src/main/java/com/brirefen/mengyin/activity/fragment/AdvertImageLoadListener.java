/*
 * Listener for the first advert image that AdvertListCallback requests: on completion it shows the
 * bitmap in the fragment's advert space, makes that space visible and records a display for the
 * first advert.
 */
package com.brirefen.mengyin.activity.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brirefen.mengyin.database.dao.RecordDisplayAdDao;

class AdvertImageLoadListener extends SimpleImageLoadingListener {
	
	final AdvertListCallback parentCallback ;
	
	AdvertImageLoadListener(AdvertListCallback callback)
	{
		super() ;
		this.parentCallback = callback ;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
		parentCallback.fragment.adSpaceView.setImageBitmap(loadedImage) ;
		// refreshAd hid the space while no ad was stored yet
		parentCallback.fragment.adSpaceView.setVisibility(View.VISIBLE) ;
		//记录广告的展示
		new RecordDisplayAdDao().recordAdDisplay(parentCallback.fragment.menuAdList.get(0).getAdvertisementId()) ;
	}
}
