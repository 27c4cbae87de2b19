/*
 * Bundles what saving one picture needs: the activity, a handler, the bitmap, the target folder
 * and the file name. The full file path is path followed by photoName, so path pics/ and name
 * a.jpg give pics/a.jpg.
 */
package com.brirefen.mengyin.bean;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

/**
 * 保存图片所需参数，交给PhotoUtils.savePicture
 */
public class SavePictureInfo {
	Activity activity;
	Handler handler;
	String photoName;
	/**
	 * Folder path ending with a separator; photoName is appended to it.
	 */
	String path;
	/**
	 * The setter keeps the given reference; the bitmap is not copied.
	 */
	Bitmap bitmap;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
