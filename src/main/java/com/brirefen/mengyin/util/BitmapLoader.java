/*
 * Bitmap helpers built on a lazily created singleton. createBitmap draws a laid-out view into a
 * new ARGB_8888 bitmap; createBitmapFromView first measures and lays out a detached view, then
 * delegates to it. zoom uses calculateScale to fit a bitmap inside a box. The save and load
 * methods move PNG data or raw bytes to and from a file path, and they report failure as false or
 * null instead of throwing.
 */
package com.brirefen.mengyin.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 位图工具：视图截图、缩放、文件读写
 */
public class BitmapLoader {

	private static BitmapLoader instance;

	public static BitmapLoader getInstance() {
		if (instance == null) {
			instance = new BitmapLoader();
		}
		return instance;
	}

	/**
	 * 把已布局的视图画成ARGB_8888位图（调用方都传rgb565=false），视图无大小时返回null
	 */
	public Bitmap createBitmap(View view, boolean rgb565) {
		int width = view.getWidth();
		int height = view.getHeight();
		// Returns before allocating when the view has not been laid out yet.
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public Bitmap getViewBitmap(View view, boolean rgb565) {
		return createBitmap(view, rgb565);
	}

	/**
	 * 未加入布局的视图按内容大小测量、布局后画成位图
	 */
	public Bitmap createBitmapFromView(View view) {
		// An UNSPECIFIED spec lets the view take its natural content size in both directions.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		return createBitmap(view, false);
	}

	/**
	 * 保持宽高比缩放到宽高之内（调用方都传keepRatio=true）
	 */
	public Bitmap zoom(Bitmap bitmap, int width, int height, boolean keepRatio) {
		// Fitting 400x300 into 200x200 gives scales 0.5 and 0.667, and the smaller one, 0.5,
		// yields 200x150.
		float scale = calculateScale(width, height, bitmap.getWidth(), bitmap.getHeight());
		// The minimum of 1 keeps a very small scale from producing a zero dimension, which
		// createScaledBitmap rejects.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	/**
	 * 宽高都不超出最大值的缩放比例
	 */
	public float calculateScale(int maxWidth, int maxHeight, int width, int height) {
		// Also enlarges: a 100x50 bitmap fitted into 200x200 gets min(2.0, 4.0) = 2.0, giving
		// 200x100.
		return Math.min((float) maxWidth / width, (float) maxHeight / height);
	}

	/** 位图保存为PNG（目录由调用方建好） */
	public boolean saveBitmap(Bitmap bitmap, String savePath) {
		// The stream is closed by try-with-resources whether or not compress succeeds.
		try (OutputStream out = new FileOutputStream(savePath)) {
			// The quality argument has no effect on PNG, which is lossless.
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean saveBytes(byte[] data, String savePath) {
		// Null data is refused before any file is created.
		if (data == null) {
			return false;
		}
		try (OutputStream out = new FileOutputStream(savePath)) {
			out.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 读取文件内容，文件为空或读取失败返回null */
	public byte[] loadBytes(String filePath) {
		try {
			// readBytes closes the stream
			byte[] bytes = BitmapHelper.getInstance().readBytes(new FileInputStream(filePath));
			// An empty file is reported as null, the same as a failed read.
			return bytes == null || bytes.length == 0 ? null : bytes;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
