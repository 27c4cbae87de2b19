/*
 * Draws a grey full ring and then an orange arc over it, both as 3 dp strokes, with the arc's
 * sweep proportional to progress. setProgress stores the value and invalidates the view so onDraw
 * runs again.
 */
package com.brirefen.mengyin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.util.BitmapHelper;
import com.brirefen.mengyin.util.DensityUtils;

/**
 * 圆环进度条，进度 0 到 100，从顶部顺时针画
 */
public class RoundProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float ringWidth = DensityUtils.dipToPx(3);
		// Subtracting half the stroke makes the ring's outer edge touch the shorter side instead
		// of being cut off by the view bounds.
		float radius = Math.min(getWidth(), getHeight()) / 2f - ringWidth / 2;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);

		// 底环
		paint.setColor(BitmapHelper.getInstance().getResourceColor(R.color.grey_d8d8d8));
		canvas.drawCircle(cx, cy, radius, paint);

		// 进度弧
		paint.setColor(BitmapHelper.getInstance().getResourceColor(R.color.orange_fe9191));
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// Starts at -90 degrees, which is 12 o'clock. Because 360f makes the math floating point,
		// progress 25 gives 360 * 25 / 100 = 90 degrees, a quarter ring.
		canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
	}
}
