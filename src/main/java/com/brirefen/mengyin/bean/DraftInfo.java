/*
 * Carries the parameters of a crop frame to the touch listener in one object: the bitmap and the
 * view showing it, the size of the shot area and two bar heights. It only stores and returns
 * values; nothing is checked or derived here.
 */
package com.brirefen.mengyin.bean;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.widget.ImageView;

/**
 * 裁剪框参数，交给DraftImageTouchListener
 */
public class DraftInfo {
	/**
	 * The setter keeps the given reference, so the receiver works on the caller's bitmap, not a
	 * copy.
	 */
	Bitmap bitmap;
	ImageView imageView;
	int shotWidth;
	int shotHeight;
	boolean needCheck;
	/**
	 * Only set in white-edge mode; null otherwise.
	 */
	Point scalePoint;
	int topBottomHeight;
	int topHeight;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public int getShotWidth() {
		return shotWidth;
	}

	public void setShotWidth(int shotWidth) {
		this.shotWidth = shotWidth;
	}

	public int getShotHeight() {
		return shotHeight;
	}

	public void setShotHeight(int shotHeight) {
		this.shotHeight = shotHeight;
	}

	public boolean isNeedCheck() {
		return needCheck;
	}

	public void setNeedCheck(boolean needCheck) {
		this.needCheck = needCheck;
	}

	public Point getScalePoint() {
		return scalePoint;
	}

	public void setScalePoint(Point scalePoint) {
		this.scalePoint = scalePoint;
	}

	public int getTopBottomHeight() {
		return topBottomHeight;
	}

	public void setTopBottomHeight(int topBottomHeight) {
		this.topBottomHeight = topBottomHeight;
	}

	public int getTopHeight() {
		return topHeight;
	}

	public void setTopHeight(int topHeight) {
		this.topHeight = topHeight;
	}
}
