// Replacement for xUtils 2 BitmapUtils (own code written from the callers): loads a picture (path or URL) through
// Universal Image Loader and hands it to the BitmapLoadCallBack, which shows it.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class BitmapUtils {

	public BitmapUtils(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	/**
	 * There is no onLoadStarted call and no empty-uri check here; xUtils reports an empty uri
	 * through onLoadFailed without loading.
	 */
	public <T extends View> void display(final T container, final String uri, final BitmapDisplayConfig config,
			final BitmapLoadCallBack<T> callBack) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.bitmapConfig(config.getBitmapConfig())
				.imageScaleType(config.isShowOriginal() ? ImageScaleType.NONE : ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.cacheInMemory(true)
				.displayer(new BitmapDisplayer() {
					@Override
					public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
						callBack.onLoadCompleted(container, uri, bitmap, config, loadedFrom == LoadedFrom.MEMORY_CACHE
								? BitmapLoadFrom.MEMORY_CACHE : loadedFrom == LoadedFrom.DISC_CACHE ? BitmapLoadFrom.DISK_CACHE : BitmapLoadFrom.URI);
					}
				})
				.build();
		// 本地路径转成file://地址
		ImageLoader.getInstance().loadImage(uri.startsWith("/") ? "file://" + uri : uri, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// Null here, where xUtils passes the config's load-failed drawable.
				callBack.onLoadFailed(container, uri, null);
			}
		});
	}
}
