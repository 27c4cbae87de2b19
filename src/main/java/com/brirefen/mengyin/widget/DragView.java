/*
 * Draws one bitmap through a Matrix and lets the user drag it with one finger or scale it with
 * two. Each gesture copies matrix into savedMatrix, and every move rebuilds matrix from that copy
 * plus the total translation or scale so far. mode is 0 when idle, 1 while dragging and 2 while
 * pinching. The first draw with a bitmap also shifts the matrix to centre the image.
 */
package com.brirefen.mengyin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DragView extends View {

	Context context;

	Bitmap bitmap;
	public boolean selected = false;
	float startX = 0, startY = 0;
	PointF midPoint = new PointF();
	double initialSpread = 1;
	float scale = 0f;

	public DragView(Context c, AttributeSet attr) {
		super(c, attr);
		context = c;
	}

	public DragView(Context c, AttributeSet attrs, int defStyle) {
		super(c, attrs, defStyle);
		context = c;
	}

	Matrix matrix = new Matrix();
	Matrix tempMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	private Paint paint = new Paint();
	int mode = 0;
	boolean needsCentering = true;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Handle touch events here...
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 手指按下，记录起始位置
		case MotionEvent.ACTION_DOWN:

			// A press outside the transformed bitmap returns false, so the view receives no
			// further events of that gesture.
			if (containsPoint(event.getX(), event.getY(), bitmap)) {
				bringToFront();
				requestLayout();

				mode = 1;
				startX = event.getX();
				startY = event.getY();

				savedMatrix.set(matrix);
			} else
				return false;
			break;

		// 多个手指按下，进行缩放
		case MotionEvent.ACTION_POINTER_DOWN:
			mode = 2;
			initialSpread = spacing(event);
			savedMatrix.set(matrix);
			midPoint(midPoint, event);
			break;

		// 手指抬起停止
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting either finger of a pinch stops all movement until a new press.
			mode = 0;
			break;

		// 移动控制
		case MotionEvent.ACTION_MOVE:

			if (mode == 2) {

				// pinch zooming
				tempMatrix.set(savedMatrix);
				// Ratio of current to starting finger distance: 100 px at the second press and 150
				// px now scales by 1.5 around the midpoint recorded then.
				float scale = (float) (spacing(event) / initialSpread);
				tempMatrix.postScale(scale, scale, midPoint.x, midPoint.y);

				matrix.set(tempMatrix);
				invalidate();
			} else if (mode == 1) {
				tempMatrix.set(savedMatrix);
				tempMatrix.postTranslate(event.getX() - startX, event.getY() - startY);

				matrix.set(tempMatrix);
				invalidate();
			}

			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		try {
			super.onDraw(canvas);
		} catch (Exception e) {
		}

		// Applied once, on the first draw with a bitmap: centres it in the view.
		if (needsCentering && bitmap != null) {
			center = new Point(getWidth() / 2, getHeight() / 2);

			// A 400x300 view and a 200x100 bitmap give a shift of (100, 100), added to whatever
			// the matrix already holds.
			int adjustX = center.x - bitmap.getWidth() / 2;
			int adjustY = center.y - bitmap.getHeight() / 2;

			matrix.postTranslate(adjustX, adjustY);

			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			needsCentering = false;
		}

		if (bitmap != null)
			canvas.drawBitmap(bitmap, matrix, paint);

	}

	private boolean containsPoint(float x, float y, Bitmap bm) {
		float[] pts = {
				// top left
				0, 0,
				// bottom left
				0, bm.getHeight(),
				// bottom right
				bm.getWidth(), bm.getHeight(),
				// top right
				bm.getWidth(), 0 };

		matrix.mapPoints(pts);

		for (int i = 0; i < 4; i++) {
			// Corners run top-left, bottom-left, bottom-right, top-right, and each edge's line
			// value is positive outside, so points on an edge count as inside. For example, the
			// left edge of an unmapped 100x50 bitmap gives -50x, which is positive at x = -5.
			float side_a = -(pts[(i * 2 + 3) % 8] - pts[i * 2 + 1]);
			float side_b = (pts[(i * 2 + 2) % 8] - pts[i * 2]);

			float still_inside = side_a * x + side_b * y + -(side_a * pts[i * 2] + side_b * pts[i * 2 + 1]);

			if (still_inside > 0) {
				return false;
			}
		}

		return true;
	}

	private double spacing(MotionEvent event) {

		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return Math.sqrt(x * x + y * y);
	}

	public void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(1) + event.getX(0);
		float y = event.getY(1) + event.getY(0);
		point.set(x / 2, y / 2);
	}

	private Point center;

}
