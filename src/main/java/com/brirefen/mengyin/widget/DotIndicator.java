/*
 * setShapeParams stores the params and requests a redraw; onDraw paints nothing until params are
 * set.
 */
package com.brirefen.mengyin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.brirefen.mengyin.bean.ShapeParams;

/**
 * 轮播指示点：按 ShapeParams 的颜色、透明度和宽度画一个居中的圆点
 */
public class DotIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ShapeParams shapeParams;

	public DotIndicator(Context context) {
		super(context);
	}

	public void setShapeParams(ShapeParams shapeParams) {
		this.shapeParams = shapeParams;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (shapeParams == null) {
			return;
		}
		paint.setColor(shapeParams.getColor());
		// Alpha is applied after the color, because setColor also replaces the paint's alpha.
		paint.setAlpha(shapeParams.getAlpha());
		// The params' width is the diameter, so a width of 12 draws a radius-6 dot at the view's
		// center; a dot wider than the view is clipped.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, shapeParams.getWidth() / 2f, paint);
	}
}
