/*
 * Singleton for bitmap and stream work: reading streams into bytes or text, re-encoding a square
 * crop of a bitmap, decoding bytes, converting between Drawable and Bitmap, and looking up
 * resources. BitmapDrawable creation and resource lookups go through the application instance
 * captured when the singleton is built, so that instance must already exist at that moment.
 * UpdateChecker and HomeViewHelper use drawableToBitmap, bitmapToDrawable and getResourceColor to
 * build backgrounds.
 */
package com.brirefen.mengyin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.brirefen.mengyin.global.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** 位图编解码器 */
public class BitmapHelper
{
	/**
	 * Built when the class loads, which is also when the app field below is captured.
	 */
	private static BitmapHelper instance = new BitmapHelper();
	
	/**
	 * Read once from BaseApplication.baseInstance(). If it is null at that moment,
	 * bitmapToDrawable and both resource lookups throw later.
	 */
	BaseApplication app = BaseApplication.baseInstance();
	
	public static BitmapHelper getInstance()
	{
		if (instance == null)
		{
			instance = new BitmapHelper();
		}
		return instance;
	}
	
	/**
	 * 读取输入流中的字节数据
	 * 
	 * @param inputStream
	 *            ;输入流
	 * @return 字节数据
	 */
	public byte[] readBytes(InputStream inputStream)
	{
		// Stays null when reading throws, so callers get null rather than a partial array. The
		// stream is closed in every case, so callers cannot reuse it.
		byte[] imageBytes = null;
		try
		{
			// Copies in 1024-byte chunks. A 2500-byte stream takes reads of 1024, 1024 and 452
			// bytes before read returns -1.
			byte[] buffer = new byte[1024];
			int len = -1;
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			while ((len = inputStream.read(buffer)) != -1)
			{
				byteArrayOutputStream.write(buffer, 0, len);
			}
			imageBytes = byteArrayOutputStream.toByteArray();
			byteArrayOutputStream.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				inputStream.close();
			} catch (IOException e)
			{
			}
		}
		return imageBytes;
	}
	
	/**
	 * 获取字符串
	 * 
	 * @param inputStream
	 *            ;输入流
	 * @return 字符串
	 */
	public String readString(InputStream inputStream)
	{
		String value = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		try
		{
			while ((len = inputStream.read(buffer)) != -1)
			{
				baos.write(buffer, 0, len);
			}
			// Decodes with the platform default charset. On any exception control falls through to
			// the final return, which gives null.
			return new String(baos.toByteArray());
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				inputStream.close();
			} catch (IOException e)
			{
			}
		}
		return value;
	}
	
	/**
	 * 压缩位图
	 * 
	 * @param bitmap
	 *            ;位图
	 * @param recycled
	 *            ;是否回收
	 * @param imgPath
	 *            ;图片本地路径
	 * @return 字节数据
	 */
	public byte[] compressBitmap(Bitmap bitmap, boolean recycled, String imgPath)
	{
		// The square side is the shorter edge. A 1200x800 bitmap gives 800, and only its top-left
		// 800x800 region is drawn.
		int length = 0;
		if (bitmap.getHeight() > bitmap.getWidth())
		{
			length = bitmap.getWidth();
		}
		else
		{
			length = bitmap.getHeight();
		}
		// RGB_565 has no alpha channel, so transparent pixels lose their transparency even when
		// the result is encoded as PNG.
		Bitmap scaledWaterMarkBitmap = Bitmap.createBitmap(length, length, Bitmap.Config.RGB_565);
		Canvas cv = new Canvas(scaledWaterMarkBitmap);
		while (true)
		{
			Rect src = new Rect(0, 0, length, length);
			Rect dest = new Rect(0, 0, length, length);
			cv.drawBitmap(bitmap, src, dest, null);
			// When recycled is true the caller's bitmap is freed right after drawing, so the
			// caller must not use it afterwards.
			if (recycled)
			{
				bitmap.recycle();
			}
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// The format depends only on the file name. Quality 100 is the maximum for JPEG and is
			// ignored by PNG encoding.
			if (isPngPath(imgPath))
			{
				scaledWaterMarkBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			}
			else
			{
				scaledWaterMarkBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			}
			scaledWaterMarkBitmap.recycle();
			byte[] data = outputStream.toByteArray();
			try
			{
				outputStream.close();
				return data;
			} catch (Exception e)
			{
				// 关闭失败时按原图高度重新绘制
				length = bitmap.getHeight();
			}
		}
	}
	
	/**
	 * 影像是否为PNG格式
	 * 
	 * @param imgPath
	 *            ;图片本地路径
	 * @return TRUE:是PNG
	 */
	private boolean isPngPath(String imgPath)
	{
		boolean flag = false;
		// Takes the text after the last slash, or the whole path when there is none, and compares
		// without case, so photo.Png counts as PNG. A null path throws.
		String fileName = imgPath.substring(imgPath.lastIndexOf("/") + 1);
		if (fileName.toUpperCase().endsWith(".PNG"))
		{
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 解码位图
	 * 
	 * @param bitmapBytes
	 *            ;位图字节数据
	 * @return 位图
	 */
	public Bitmap decodeBitmap(byte[] bitmapBytes)
	{
		try
		{
			// Null or empty input returns null without calling the decoder. Decode exceptions are
			// swallowed and also give null.
			if (bitmapBytes != null && bitmapBytes.length != 0)
			{
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inDither = false;
				// inPurgeable is a deprecated option that newer platforms ignore.
				option.inPurgeable = true;
				return BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length, option);
			}
		} catch (Exception e)
		{
		}
		return null;
	}
	
	/**
	 * Drawable转Bitmap
	 * 
	 * @param drawable
	 * @return Bitmap
	 */
	public Bitmap drawableToBitmap(Drawable drawable)
	{
		// Size comes from the intrinsic width and height, so a drawable reporting -1, as colour
		// drawables do, makes createBitmap throw. Opaque drawables use RGB_565; others use
		// ARGB_8888 to keep alpha.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// Bounds are set before drawing so the drawable fills the new bitmap. This also changes
		// the bounds of the caller's drawable.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}
	
	/**
	 * Bitmap转Drawable
	 * 
	 * @param bitmap
	 * @return Drawable
	 */
	public Drawable bitmapToDrawable(Bitmap bitmap)
	{
		return new BitmapDrawable(app.getResources(), bitmap);
	}
	
	/**
	 * 根据资源ID获取资源图片
	 * 
	 * @param id
	 * @return Drawable
	 */
	public Drawable getResourceDrawable(int id)
	{
		return ContextCompat.getDrawable(app, id);
	}
	
	/**
	 * 根据资源ID获取资源颜色值
	 * 
	 * @param resourceId
	 * @return int
	 */
	public int getResourceColor(int resourceId)
	{
		// Resolved against the application context held in app.
		return ContextCompat.getColor(app, resourceId);
	}
}
