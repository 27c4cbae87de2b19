/*
 * Image-load listener that, once an advert image finishes loading, puts the bitmap into the
 * fragment's advert space view and has the given DAO record a display for the stored position.
 */
package com.brirefen.mengyin.activity.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brirefen.mengyin.database.dao.RecordDisplayAdDao;

class AdvertImageListener extends SimpleImageLoadingListener {

	final HomePageFirstFragment fragment ;
	final RecordDisplayAdDao reporter ;
	/**
	 * Passed unchanged to recordAdDisplay, which runs only on load completion, after the bitmap is
	 * shown.
	 */
	final int position ;
	
	AdvertImageListener(HomePageFirstFragment fragment,RecordDisplayAdDao reporter,int position)
	{
		super() ;
		this.fragment = fragment ;
		this.reporter = reporter ;
		this.position = position ;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
		super.onLoadingComplete(imageUri, view, loadedImage) ;
		fragment.adSpaceView.setImageBitmap(loadedImage) ;
		reporter.recordAdDisplay(position) ;
	}
}
