/*
 * Decodes one locally stored, encrypted image off the main thread and hands the result back on the
 * main thread. The background step checks the file at the info's image path, reads its bytes,
 * DES-decrypts them, decodes a bitmap and caches it under that path; any failure leaves the result
 * null and records a reason code. The posting step then removes the path from the owning loader's
 * in-flight task map before calling either the success or the failure callback, so a later request
 * for the same path can start a new task.
 */
package com.brirefen.mengyin.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.brirefen.mengyin.bean.DataTagInfo;
import com.brirefen.mengyin.callback.BitmapTagListener;
import com.brirefen.mengyin.global.Constant;

import java.io.File;

public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

	/**
	 * Owner whose loadingTasks map holds this task keyed by image path; it is read only to
	 * deregister the task when it finishes.
	 */
	final LocalImageLoader loader;

	BitmapCache cache = BitmapCache.getInstance();

	DataTagInfo info;
	String imageUrl;
	/**
	 * Set on the worker thread and read in onPostExecute, only when the result is null.
	 */
	int errorCode;
	BitmapTagListener callback;

	public BitmapLoadTask(LocalImageLoader loader, DataTagInfo info,
			BitmapTagListener callback) {

		this.loader = loader;
		this.info = info;
		this.imageUrl = info.getImageUrl();
		this.callback = callback;
	}

	@Override
	protected Bitmap doInBackground(String... params) {

		return decodeInBackground(params);
	}

	/**
	 * The params passed to execute are ignored; the path always comes from the info given to the
	 * constructor.
	 */
	protected Bitmap decodeInBackground(String... params) {

		Bitmap bmp = null;
		File file = new File(imageUrl);

		// 图片资源不存在。
		if (!file.exists()) {
			errorCode = Constant.BitmapDownloadCode.FILE_NO_EXIST;
		}

		// 图片资源存在，加载字节数组。
		else {

			byte[] bytes = BitmapLoader.getInstance().loadBytes(imageUrl);

			// 图片字节数组为0.
			if (bytes == null) {

				errorCode = Constant.BitmapDownloadCode.FILE_SIZE_ZERO;
			}

			// 图片字节数组不为0
			else {

				// 图片解密，加载图片
				try {
					// 存在解密后为空的情况。
					byte[] decryData = DesUtils.desDecrypt(bytes, "YOUR_DES_KEY");
					
					bmp = BitmapHelper.getInstance().decodeBitmap(decryData);

					if (bmp != null) {
						cacheBitmap(imageUrl, bmp);
						return bmp;
					}

				} catch (Exception e) {
					
				  e.printStackTrace();
				}

				// Reached when decryption or decoding threw, or when decoding returned null.
				errorCode = Constant.BitmapDownloadCode.FILE_NO_KNOW_ERROR;
			}
		}

		return bmp;
	}

	@Override
	protected void onPostExecute(Bitmap bmp) {

		deliverBitmap(bmp);
	}

	protected void deliverBitmap(Bitmap bmp) {

		if (loader.loadingTasks != null && imageUrl != null) {

			if(loader.loadingTasks.get(imageUrl) != null) {
				
				loader.loadingTasks.remove(imageUrl);
			}
		}

		if (bmp != null) {
			
			callback.onBitmapTagged(bmp, info);

		}

		else {

			callback.onLoadFailed(info, errorCode);
		}
	}

	private void cacheBitmap(String imageUrl, Bitmap bmp) {

		if (getCachedBitmap(imageUrl) == null) {

			cache.put(imageUrl, bmp);
		}
	}

	public Bitmap getCachedBitmap(String imageUrl) {

		return cache.get(imageUrl);
	}
}
