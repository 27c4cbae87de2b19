/*
 * Draws a bitmap clipped to a rounded rectangle, inset by the border width on every side of both
 * the bitmap and the bounds. The bitmap is painted through a shader whose matrix is rebuilt on
 * each bounds change, stretching the inset source area onto the inset destination area. draw only
 * fills that rounded destination rectangle.
 */
package com.brirefen.mengyin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

// 带自定义边框圆角图片。
public class RoundedDrawable extends Drawable{
	
	protected final float radius;
	protected final int borderWidth;
	protected final BitmapShader shader;
	protected final Paint paint;
	protected final RectF srcRect;
	/**
	 * Empty until onBoundsChange runs, so drawing before bounds are set paints nothing.
	 */
	protected final RectF dstRect = new RectF();
	
	public RoundedDrawable(Bitmap bitmap, int radius, int borderWidth) {
		
		this.radius = radius;
		this.borderWidth = borderWidth;
		// With CLAMP, any area the matrix maps outside the bitmap repeats its edge pixels.
		this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		
		//设置带边框后，原始图像裁剪区域
		this.srcRect = new RectF(this.borderWidth, this.borderWidth, 
				bitmap.getWidth() - this.borderWidth, bitmap.getHeight() - this.borderWidth);
		
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setShader(this.shader);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		
		//设置带边框后，目标图像的宽高
		dstRect.set(borderWidth, borderWidth, bounds.width() - borderWidth, bounds.height() - borderWidth);
		
		Matrix matrix = new Matrix();
		// FILL scales each axis on its own, so aspect ratio is not kept; a 100x100 bitmap with
		// border 5 in 200x100 bounds maps its 90x90 inner area onto 190x90.
		matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);
		shader.setLocalMatrix(matrix);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRoundRect(dstRect, radius, radius, this.paint);
	}

	
	@Override
	public void setAlpha(int alpha) {
		this.paint.setAlpha(alpha);
		
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		
		this.paint.setColorFilter(cf);
		
	}

	@Override
	public int getOpacity() {
		// Translucent because the rounded corners and the border strip are left unpainted.
		return PixelFormat.TRANSLUCENT;
	}
}
