/*
 * Callback for the asynchronous image load that HomeViewHelper.loadBackground starts when its
 * synchronous load fails. It applies the same placement rule: the home_background ImageView gets
 * the bitmap scaled to the screen size, and any other view gets it as its background drawable.
 */
package com.brirefen.mengyin.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.HomeActivity;
import com.brirefen.mengyin.global.Constant;

final class HomeBackgroundListener extends SimpleImageLoadingListener
{
	final View view;
	
	final HomeActivity activity;
	
	HomeBackgroundListener(View view, HomeActivity activity)
	{
		this.view = view;
		this.activity = activity;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		try
		{
			// Uses the view captured at construction, not the view argument the loader passes. A
			// null bitmap leaves it unchanged, and exceptions during placement are swallowed.
			if (loadedImage != null)
			{
				if ((this.view instanceof ImageView) && this.view.getId() == R.id.home_background)
				{
					((ImageView) this.view).setImageBitmap(activity.scaleBitmap(loadedImage, Constant.DisplayInfo.widthPixels, Constant.DisplayInfo.heightPixels));
				} else
				{
					this.view.setBackgroundDrawable(BitmapHelper.getInstance().bitmapToDrawable(loadedImage));
				}
			}
		} catch (Exception e)
		{
		}
	}
}
