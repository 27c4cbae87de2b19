/*
 * Draws the image through a circular clip centred in the view, then strokes a ring over its edge
 * in coverColor. The path and paint are fields that are reset and reused on every draw.
 */
package com.brirefen.mengyin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brirefen.mengyin.util.DensityUtils;

/**
 * 圆形头像：图片裁成圆形，边缘画一圈 coverColor 的覆盖环
 */
public class RoundImageView extends ImageView {

	/**
	 * 覆盖环颜色，修改后需调用 invalidate
	 */
	public int coverColor;

	private final Path clipPath = new Path();
	private final Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The circle fits the shorter side; for example, a 100x60 view gives centre (50, 30) and
		// radius 30.
		float radius = Math.min(cx, cy);
		clipPath.reset();
		clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();

		float ringWidth = DensityUtils.dipToPx(3);
		coverPaint.setStyle(Paint.Style.STROKE);
		coverPaint.setStrokeWidth(ringWidth);
		coverPaint.setColor(coverColor);
		// Subtracting half the stroke keeps the whole 3 dp ring inside the clipped circle, because
		// a stroke is centred on its path.
		canvas.drawCircle(cx, cy, radius - ringWidth / 2, coverPaint);
	}
}
