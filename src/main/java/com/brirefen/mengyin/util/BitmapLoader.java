package com.brirefen.mengyin.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
	 * 把已布局的视图画成位图，视图无大小时返回null
	 * @param rgb565 为true时用RGB_565(无透明度)
	 */
	public Bitmap createBitmap(View view, boolean rgb565) {
		int width = view.getWidth();
		int height = view.getHeight();
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, rgb565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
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
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		return createBitmap(view, false);
	}

	/**
	 * 缩放到指定大小
	 * @param keepRatio 为true时保持宽高比，缩放到宽高之内
	 */
	public Bitmap zoom(Bitmap bitmap, int width, int height, boolean keepRatio) {
		if (keepRatio) {
			float scale = calculateScale(width, height, bitmap.getWidth(), bitmap.getHeight());
			width = Math.max(1, Math.round(bitmap.getWidth() * scale));
			height = Math.max(1, Math.round(bitmap.getHeight() * scale));
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * 宽高都不超出最大值的缩放比例
	 */
	public float calculateScale(int maxWidth, int maxHeight, int width, int height) {
		return Math.min((float) maxWidth / width, (float) maxHeight / height);
	}

	/** 位图保存为PNG */
	public boolean saveBitmap(Bitmap bitmap, String savePath) {
		OutputStream out = null;
		try {
			out = openOutput(savePath);
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	public boolean saveBytes(byte[] data, String savePath) {
		if (data == null) {
			return false;
		}
		OutputStream out = null;
		try {
			out = openOutput(savePath);
			out.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	/** 读取文件内容，文件为空或读取失败返回null */
	public byte[] loadBytes(String filePath) {
		InputStream in = null;
		try {
			in = new FileInputStream(filePath);
			byte[] bytes = BitmapHelper.getInstance().readBytes(in);
			return bytes == null || bytes.length == 0 ? null : bytes;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	private OutputStream openOutput(String savePath) throws IOException {
		File parent = new File(savePath).getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		return new FileOutputStream(savePath);
	}

	private void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
