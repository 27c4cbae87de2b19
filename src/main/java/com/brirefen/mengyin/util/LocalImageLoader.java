/*
 * Shows or preloads images from two sources. Asset images go through Universal Image Loader with
 * the application's memory cache; local-disk images go through BitmapCache and BitmapLoadTask. In
 * both cases a cached bitmap is delivered at once, to the callback when info.isCallback() is set
 * and otherwise straight into the view; if nothing is cached, a load starts. loadingTasks is keyed
 * by image path, so a second request for a path that is already loading starts no new task. Each
 * task receives this loader.
 */
package com.brirefen.mengyin.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.DataTagInfo;
import com.brirefen.mengyin.callback.BitmapTagListener;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;

import java.util.HashMap;

public class LocalImageLoader {

	// 正在加载的任务，以图片路径为键
	HashMap<String, BitmapLoadTask> loadingTasks = new HashMap<String, BitmapLoadTask>();

	public LocalImageLoader() {

		super();
	}

	/**
	 * @param view
	 *            加载图片的ImageView组件
	 * @param info
	 *            图片相关信息
	 * @param callback
	 *            回调接口
	 * @return 内存缓存键（仅资源图片）
	 */
	public String displayImage(final ImageView view, DataTagInfo info,
			final BitmapTagListener callback) {

		// Stays null for disk images and for assets without a path.
		String memoryCacheKey = null;

		// 加载资源路径
		if (info.isAssetsPath()) {

			// The target size comes from the view, is capped at the memory-cache maximums, and
			// becomes part of the cache key.
			ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(
					new ImageViewAware(view), new ImageSize(
							Constant.BaseSet.MAX_IMAGE_WIDTH_MEMORY_CACHE,
							Constant.BaseSet.MAX_IMAGE_HEIGHT_MEMORY_CACHE));

			// A null or empty asset path does nothing and returns null.
			if (info.getImageUrl() != null && !info.getImageUrl().isEmpty()) {
				
				memoryCacheKey = MemoryCacheUtils.generateKey(
						info.getImageUrl(), targetSize);
				Bitmap bmp = BaseApplication.baseInstance().memoryCache.get(memoryCacheKey);
				
				// 图片已经加载过，已存在于内存中
				if (bmp != null) {

					// The callback is used only when the info asks for it; otherwise the view is
					// set directly, and the callback may then be null.
					if (info.isCallback()) {
						callback.onBitmapTagged(bmp, info);

					} else {

						view.setImageBitmap(bmp);
					}

				} else {

					// Not cached yet: assets are decoded as RGB_565 with a fade-in and cached in
					// memory and on disk.
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.cacheInMemory(true).cacheOnDisk(true) // 注意使用硬盘缓存
							.considerExifParams(true)
							.displayer(
									new FadeInBitmapDisplayer(0, true, true,
											true)).bitmapConfig(Bitmap.Config.RGB_565)
							.build();
					ImageLoader.getInstance().displayImage(
							"assets://" + info.getImageUrl(),
							view,
							options,
							new CallbackImageListener(this, info, callback));
				}
			}

		}
        // 加载本地硬盘图片
		else {

			// BitmapCache is keyed by the image path.
			if (BitmapCache.getInstance().get(info.getImageUrl()) != null) {

				if (info.isCallback()) {

					callback.onBitmapTagged(
							BitmapCache.getInstance().get(info.getImageUrl()), info);

				} else {

					view.setImageBitmap(BitmapCache.getInstance().get(info.getImageUrl()));
				}

			}

			else {

				// The placeholder is the info's loading image, or watermark_unload_bg when that is
				// 0.
				view.setImageResource(info.getOnLoadingImage() == 0? R.drawable.watermark_unload_bg: info.getOnLoadingImage());

				// A request for a path that is already loading only shows the placeholder and
				// starts nothing new.
				if (loadingTasks.get(info.getImageUrl()) == null) {

					BitmapLoadTask task = new BitmapLoadTask(this, info,callback);
					task.execute();

					loadingTasks.put(info.getImageUrl(), task);
				}
			}
		}
		
		return memoryCacheKey;
	}

	/**
	 * Like displayImage but without a view: results always go to the callback, which must be
	 * non-null, and assets are fetched with loadImage instead of being displayed.
	 */
	public void preloadImage(final DataTagInfo info,
			final BitmapTagListener callback) {

		// 加载资源路径
		if (info.isAssetsPath()) {

			if (info.getImageUrl() != null && !info.getImageUrl().isEmpty()) {

				// The asset is fetched without a view, and PreloadImageListener gets this loader,
				// the callback and the info.
				ImageLoader.getInstance().loadImage(
						"assets://" + info.getImageUrl(),
						new PreloadImageListener(this, callback, info));
			}

		}
        // 加载本地硬盘图片
		else {

			if (BitmapCache.getInstance().get(info.getImageUrl()) != null) {
				callback.onBitmapTagged(BitmapCache.getInstance().get(info.getImageUrl()), info);
			}

			else {
				
				// Shares loadingTasks with displayImage, so a preload and a display of the same
				// path start only one task.
				if (loadingTasks.get(info.getImageUrl()) == null) {
					
					BitmapLoadTask task = new BitmapLoadTask(this, info, callback);
					task.execute();
					loadingTasks.put(info.getImageUrl(), task);
				}
			}
		}
	}

}
