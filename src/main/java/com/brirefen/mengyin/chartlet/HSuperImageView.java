/*
 * Shows one chartlet bitmap as a movable overlay inside a RelativeLayout parent. It turns touches
 * on the chartlet into moves, scale-and-rotate gestures and Handler messages. setTransform is the
 * hub: it rotates the scaled bitmap's corners, sizes the view to their bounding box plus half an
 * icon on each side, builds the draw matrix and lays the view out around centerPoint. ACTION_MOVE
 * feeds setTransform, while taps on the body or on the corner icons become messages to the state's
 * Handler. applyState must run before loadIcons, because the per-type flags decide which icons
 * load and so set the icon margins that every later calculation uses.
 */
package com.brirefen.mengyin.chartlet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.chartlet.info.ChartletState;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.BitmapHelper;
import com.brirefen.mengyin.util.DensityUtils;

public class HSuperImageView extends View {//重要:所有参数最好换算坐标系转换成float 类型

	private Bitmap bitmap;
	private Bitmap deleteBitmap;
	private Bitmap flipBitmap;
	private Bitmap handleBitmap;
	/**
	 * Size of the axis-aligned box around the rotated, scaled bitmap, filled in by computeCorners.
	 */
	int contentWidth, contentHeight;
	/**
	 * View size and position in parent coordinates: the content box plus half an icon on every
	 * side, centered on centerPoint.
	 */
	int viewWidth, viewHeight;
	int viewLeft, viewTop;
	/**
	 * Chartlet center in the parent's coordinates; drags shift it and updateLayout may replace it
	 * to pull the view back inside the parent.
	 */
	public Point centerPoint;
	/**
	 * Degrees; with y growing downward, a positive value turns the chartlet clockwise on screen.
	 */
	public float rotation;
	public float scale;

	/**
	 * Aliases of cornerLeftTop (delete icon) and cornerRightBottom (scale handle), in view
	 * coordinates.
	 */
	Point startPoint, endPoint;
	Point cornerLeftTop, cornerRightTop, cornerRightBottom, cornerLeftBottom;
	int offsetX, offsetY;
	/**
	 * Largest scale the handle gesture allows; updateScale sets it per type.
	 */
	float minScale = 10;
	Matrix matrix = new Matrix();
	/**
	 * Touch target chosen on ACTION_DOWN: 0 none, 1 body, 5 delete icon, 4 bottom-right handle, 7
	 * top-right flip icon.
	 */
	int hitArea = 0;
	/**
	 * Kept in parent coordinates (event position plus viewLeft/viewTop), because the view moves
	 * under the finger and its own coordinates shift with it.
	 */
	PointF lastPoint = new PointF();
	PointF currentPoint = new PointF();
	PointF spareLocation = new PointF();
	// controlpoint
	PointF downPoint = new PointF();
	/**
	 * Half the delete icon's size, or the scale icon's when there is no delete icon; used as the
	 * view margin and as each icon's touch radius.
	 */
	public int halfIconWidth = 0;
	public int halfIconHeight = 0;
	boolean showBorder = true;
	/**
	 * Set by a drag or by the tap that selects the chartlet, so the following ACTION_UP sends no
	 * click; cleared on every ACTION_UP.
	 */
	boolean moved = false;
	// Set once a drag passes the threshold; the view then follows every move of the finger.
	boolean dragging = false;
	private Paint paint;
	PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	float currentScale = 1.0f;
	boolean canMove = true, canDelete = true, canScale = true,
			canDrag = true, canEdit = true, canFlip = false;
	/**
	 * While true, updateLayout lays out without checking the parent's bounds; ACTION_DOWN sets it
	 * and ACTION_UP clears it, so the layout after a gesture pulls the view back inside the
	 * parent.
	 */
	boolean needRelayout = true;
	ChartletType type;
	Handler eventHandler;
	/**
	 * Only passes the arguments to View; bitmap, handler, type and corner points stay unset.
	 */
	public HSuperImageView(Context context, AttributeSet attrs) {

		super(context, attrs);
	}


	public HSuperImageView(ChartletState chartletState) {
		super(BaseApplication.baseInstance());
		if (chartletState.isScalable()) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		}
		this.eventHandler = chartletState.getHandler();
		this.type = chartletState.getType();
		this.bitmap = chartletState.getBitmap();
		initPaint();
		applyState(chartletState);
		loadIcons();
		// Must run before setTransform, since a PIC's starting scale is computed here.
		updateScale(chartletState.getEndPoint());
		// The state's start point becomes the center, and rotation starts at 0.
		setTransform(chartletState.getStartPoint(), 0, currentScale);

	}

	private void applyState(ChartletState chartletState) {

		switch (this.type) {
			case PIC:
				canMove = chartletState.isMovable();//是否移动
				canDelete = chartletState.isDeletable();//是否删除
				canScale = chartletState.isScalable();//是否缩放
				canDrag=false;
				canEdit=false;
				canFlip=false;
				break;
			case DIALOG:
				 canMove=true;
				 canDelete=true;
				 canScale=true;
				 canDrag=true;
				 canEdit=false;
				 canFlip=false;
				 break;
			case POSITION:
				canMove = chartletState.isMovable();//是否移动
				canDelete = chartletState.isDeletable();//是否删除
				canScale = false;
				canDrag=true;
				canEdit=false;
				canFlip=false;
				break;
			case LABEL:
				canMove=true;
				canDelete=true;
				canScale=false;
				canDrag=true;
				canEdit=true;
				canFlip=false;
				break;
			default:
				break;
		}
	}

	private void initPaint() {
		paint = new Paint();
		paint.reset();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(DensityUtils.dipToPx(15 / 10f));
		paint.setStyle(Paint.Style.STROKE);// 空心样式
		paint.setColor(BitmapHelper.getInstance().getResourceColor(R.color.orange_fe8e6c));
		// Dash of 10 px on, 10 px off; the same paint also draws the bitmap and icons.
		DashPathEffect effect = new DashPathEffect(new float[] { 10, 10, 10, 10 }, 0);
		paint.setPathEffect(effect);

	}

	public void loadIcons() {
		if (canDelete) {
			deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_del);
			halfIconWidth = deleteBitmap.getWidth() / 2;
			halfIconHeight = deleteBitmap.getHeight() / 2;
		}
		if (canFlip) {
			flipBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.edit_flip);
		}
		// A LABEL's handle uses the flip image and loads whether or not it can scale.
		if (type == ChartletType.LABEL) {
			handleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_flip);
		}else if (canScale) {
			handleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_scale);
			// Icon half sizes come from the scale icon only when no delete icon set them.
			if (halfIconHeight == 0 || halfIconWidth == 0) {
				halfIconWidth = handleBitmap.getWidth() / 2;
				halfIconHeight = handleBitmap.getHeight() / 2;
			}
		}
	}

	public void updateScale(Point endPoint) {

		switch (this.type) {
			case PIC:
				// The larger ratio makes the image cover the target size in both directions, e.g.
				// bitmap 200x100 with end point (400,100) gives ratios 2 and 1, so scale 2.
				float widthRatio = (float) endPoint.x / (float) bitmap.getWidth();
				float heightRatio = (float) endPoint.y / (float) bitmap.getHeight();
				currentScale = widthRatio > heightRatio ? widthRatio : heightRatio;
				minScale = 2;
				break;
			case POSITION:
				minScale = 4;

				break;
			case DIALOG:
				minScale = 4;
				break;
			case LABEL:
				minScale = 4;
				break;

		}

	}

	public void setTransform(Point centerPoint, float rotate, float scale) {
		if (centerPoint == null) {
			// A null center is only logged; the method carries on.
			LogUtils.e("中心点不能为空");
		}
		this.centerPoint = centerPoint;
		this.rotation = rotate;
		this.scale = scale;
		// Corners first: the matrix below needs the offsetX/offsetY that computeCorners produces.
		computeCorners(0, 0, (int) (bitmap.getWidth() * this.scale), (int) (bitmap.getHeight() * this.scale), this.rotation);

		matrix = new Matrix();

		matrix.setScale(scale, scale);
		// Rotates about the scaled bitmap's center, the same point computeCorners rotates the
		// corners about, so drawing and border agree.
		matrix.postRotate(rotate % 360, bitmap.getWidth() * scale / 2, bitmap.getHeight() * scale / 2);
		// Moves the rotated bitmap into the content box and past the icon margin.
		matrix.postTranslate(offsetX + halfIconWidth, offsetY + halfIconHeight);
		updateLayout();

	}

	public void setCenter(Point centerPoint) {
		this.centerPoint = centerPoint;
	}

	/**
	 * One-shot flag: the next setBitmap clears needRelayout so its layout is clamped to the
	 * parent, then resets itself.
	 */
	boolean needTest;

	public void setNeedTest(boolean needTest) {
		this.needTest = needTest;
	}

	public void setBitmap(Bitmap bitmap, int mode) {
		this.bitmap = bitmap;
		if (this.type == ChartletType.DIALOG && mode == 1) {
			currentScale = 1.0f;
		} else if (this.type == ChartletType.DIALOG && mode == 2) {
			// Mode 2 starts a DIALOG at the smallest scale the handle gesture allows for this
			// bitmap; mode 1 resets it to 1.0.
			currentScale = calcScaleLimit((float) Math.sqrt((this.bitmap.getWidth() * this.bitmap.getWidth() + this.bitmap.getHeight() * this.bitmap.getHeight()) / 4f));
		}
		if (needTest) {

			needRelayout = false;
			needTest = false;
		}

		setTransform(centerPoint, rotation, currentScale);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		}
		canvas.setDrawFilter(drawFilter);
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, matrix, paint);
		}
		if (showBorder) {
			// Rotation only changes through the scale gesture, so without scaling an axis-aligned
			// rectangle between the corners is enough.
			if (canScale) {
				Path path = new Path();
				path.moveTo(cornerLeftTop.x, cornerLeftTop.y);
				path.lineTo(cornerRightTop.x, cornerRightTop.y);
				path.lineTo(cornerRightBottom.x, cornerRightBottom.y);
				path.lineTo(cornerLeftBottom.x, cornerLeftBottom.y);
				path.close();
				canvas.drawPath(path, paint);
			} else {
				canvas.drawRect(cornerLeftTop.x, cornerRightTop.y, cornerRightBottom.x, cornerLeftBottom.y, paint);
			}
			if (canDelete) {
				// Each icon is centered on its corner: delete on top-left, flip on top-right,
				// handle on bottom-right.
				canvas.drawBitmap(deleteBitmap, startPoint.x - halfIconWidth, startPoint.y - halfIconHeight, paint);
			}
			if (canFlip) {
				canvas.drawBitmap(flipBitmap,
						cornerRightTop.x - halfIconWidth, cornerRightTop.y - halfIconHeight,
						paint);
			}
			if (handleBitmap != null) {
				canvas.drawBitmap(handleBitmap, endPoint.x - halfIconWidth, endPoint.y - halfIconHeight, paint);
			}
		}
		// Re-lays the view out after each draw, so corner or center changes reach the view's
		// bounds.
		updateLayout();
	}

	public void updateLayout() {

		viewWidth = contentWidth + halfIconWidth * 2;
		viewHeight = contentHeight + halfIconHeight * 2;
		viewLeft = centerPoint.x - contentWidth / 2 - halfIconWidth;
		viewTop = centerPoint.y - contentHeight / 2 - halfIconHeight;
		int viewRight = viewLeft + viewWidth;
		int viewBottom = viewTop + viewHeight;
		// Clamping runs only while needRelayout is false, and setting it true first means the
		// recursive call below goes straight to layout().
		if ((canMove || canScale) && !needRelayout) {
			needRelayout = true;
			RelativeLayout parent = (RelativeLayout) getParent();
			if (parent != null) {

				int[] location = new int[2];
				parent.getLocationOnScreen(location);

				int height = parent.getHeight();
				int width = parent.getWidth();
				int parentLeft = location[0];
				int parentTop = location[1];
				int parentBottom = parentTop + height;
				int parentRight = parentLeft + width;
				// Adding the parent's screen position to both sides makes these tests the same as
				// checking the view's box against 0 and the parent's width and height.
				int screenLeft = viewLeft + parentLeft;
				int screenTop = viewTop + parentTop;
				int screenBottom = viewBottom + parentTop;
				int screenRight = viewRight + parentLeft;
				int newCenterX = -1;
				int newCenterY = -1;
				if (screenLeft < parentLeft) {
					// A new center at half the content width plus half an icon puts viewLeft at 0,
					// e.g. content 200 and half icon 24 give x = 124.
					newCenterX = (contentWidth / 2) + ((deleteBitmap != null) ? halfIconWidth : 0);
					newCenterY = centerPoint.y;
				}
				if (screenTop < parentTop) {
					newCenterX = (newCenterX == -1) ? centerPoint.x
							: newCenterX;
					newCenterY = (contentHeight / 2)
							+ ((deleteBitmap != null) ? halfIconHeight : 0);
				}
				if (screenRight > parentRight) {
					// Equals width minus half the view width, e.g. parent 1080 and view 248 give
					// 956, so the right edge lands on the parent's edge.
					newCenterX = width - viewWidth + viewWidth / 2;
					newCenterX = (type == ChartletType.POSITION) ? newCenterX
							+ halfIconWidth : newCenterX;
					newCenterY = (newCenterY == -1) ? centerPoint.y
							: newCenterY;
				}
				if (screenBottom > parentBottom) {
					newCenterX = (newCenterX == -1) ? centerPoint.x
							: newCenterX;
					newCenterY = height - viewHeight + viewHeight / 2;
					newCenterY = (type == ChartletType.POSITION) ? newCenterY
							+ halfIconHeight : newCenterY;
				}

				// Each edge branch fills in both coordinates, so any crossing triggers one
				// re-layout at the new center.
				if (newCenterX != -1 && newCenterY != -1) {
					centerPoint = new Point(newCenterX, newCenterY);
					updateLayout();
				}
				// When nothing crosses an edge, this call returns without layout(); needRelayout
				// is now true, so the next call (every onDraw makes one) lays the view out.
				return;
			}

		}

		layout(viewLeft, viewTop, viewRight, viewBottom);

	}

	public void setCPoint(Point point) {
		this.centerPoint = point;
		updateLayout();
	}

	/**
	 * Takes the point's angle from the +x axis by quadrant via asin, adds rotation in degrees and
	 * converts back, rounding to whole pixels. E.g. o (0,0), point (10,0), rotation 90 gives
	 * (0,10). The point passed in is changed to be relative to o.
	 */
	public Point rotatePoint(Point o, Point point, float rotation) {// 计算两点差

		point.x = point.x - o.x;
		point.y = point.y - o.y;
		double radian = 0;
		Point summaryPoint = new Point();
		double r = Math.sqrt(point.x * point.x + point.y * point.y);
		// A point on the center has no angle; the center object itself is returned.
		if (point.x == 0 && point.y == 0) {
			return o;
		}
		if (point.x >= 0 && point.y >= 0) {// x y同时为正
			radian = Math.asin(point.y / r);

		} else if (point.x < 0 && point.y >= 0) {// x负 y正
			radian = Math.PI / 2 + Math.asin(Math.abs(point.x) / r);

		} else if (point.x < 0 && point.y < 0) {// x y 负
			radian = Math.PI + Math.asin(Math.abs(point.y) / r);
		} else if (point.x >= 0 && point.y < 0) {
			radian = 3 * Math.PI / 2 + Math.asin(point.x / r);
		}
		double afterRotate = toRadians(toDegrees(radian) + rotation);
		summaryPoint.x = (int) Math.round(Math.cos(afterRotate) * r);
		summaryPoint.y = (int) Math.round(Math.sin(afterRotate) * r);
		summaryPoint.x = summaryPoint.x + o.x;
		summaryPoint.y = summaryPoint.y + o.y;
		return summaryPoint;
	}

	public double toDegrees(double radian) {
		return radian * 180 / Math.PI;
	}

	public double toRadians(double e) {
		return e * Math.PI / 180;
	}

	/**
	 * Rotates the rectangle's corners about its center, measures their bounding box, then shifts
	 * them so the box starts at the icon margin.
	 */
	public void computeCorners(int left, int top, int right, int bottom, float rotation) {

		Point p1;
		Point p2;
		Point p3;
		Point p4;
		p1 = new Point(left, top);
		p2 = new Point(right, top);
		p3 = new Point(right, bottom);
		p4 = new Point(left, bottom);


		Point cpoint = new Point((left + right) / 2, (bottom + top) / 2);
		cornerLeftTop = rotatePoint(cpoint, p1, rotation);
		cornerRightTop = rotatePoint(cpoint, p2, rotation);
		cornerRightBottom = rotatePoint(cpoint, p3, rotation);
		cornerLeftBottom = rotatePoint(cpoint, p4, rotation);
		int max = cornerLeftTop.x;
		int min = cornerLeftTop.x;
		if (cornerRightTop.x > max) {
			max = cornerRightTop.x;
		}
		if (cornerRightBottom.x > max) {
			max = cornerRightBottom.x;
		}
		if (cornerLeftBottom.x > max) {
			max = cornerLeftBottom.x;
		}
		if (cornerRightTop.x < min) {
			min = cornerRightTop.x;
		}
		if (cornerRightBottom.x < min) {
			min = cornerRightBottom.x;
		}
		if (cornerLeftBottom.x < min) {
			min = cornerLeftBottom.x;
		}
		contentWidth = max - min;

		max = cornerLeftTop.y;
		min = cornerLeftTop.y;
		if (cornerRightTop.y > max) {
			max = cornerRightTop.y;
		}
		if (cornerRightBottom.y > max) {
			max = cornerRightBottom.y;
		}
		if (cornerLeftBottom.y > max) {
			max = cornerLeftBottom.y;
		}
		if (cornerRightTop.y < min) {
			min = cornerRightTop.y;
		}
		if (cornerRightBottom.y < min) {
			min = cornerRightBottom.y;
		}
		if (cornerLeftBottom.y < min) {
			min = cornerLeftBottom.y;
		}
		contentHeight = max - min;


		// The diagonals cross at the rotated rectangle's center, taken from the rounded corners.
		Point o = intersectLines(cornerLeftBottom,
				cornerRightTop, cornerLeftTop, cornerRightBottom);

		// Example: 100x100 at 45 degrees gives corners (50,-21), (121,50), (50,121), (-21,50); the
		// box is 142 wide, so offsetX = 71 - 50 = 21 and the leftmost corner moves to x 0.
		offsetX = contentWidth / 2 - o.x;
		offsetY = contentHeight / 2 - o.y;

		cornerLeftTop.x += offsetX + halfIconWidth;
		cornerRightTop.x += offsetX + halfIconWidth;
		cornerRightBottom.x += offsetX + halfIconWidth;
		cornerLeftBottom.x += offsetX + halfIconWidth;

		cornerLeftTop.y += offsetY + halfIconHeight;
		cornerRightTop.y += offsetY + halfIconHeight;
		cornerRightBottom.y += offsetY + halfIconHeight;
		cornerLeftBottom.y += offsetY + halfIconHeight;

		startPoint = cornerLeftTop;
		endPoint = cornerRightBottom;


	}

	/**
	 * Intersection of the line a1--a2 with the line b1--b2.
	 */
	public Point intersectLines(Point a1, Point a2, Point b1, Point b2) {

		Point result = new Point(0, 0);
		// numerator/denominator is the fraction along b1->b2 where the lines meet.
		double numerator = (a2.y - a1.y) * (a1.x - b1.x) - (a2.x - a1.x) * (a1.y - b1.y);
		double denominator = (a2.y - a1.y) * (b2.x - b1.x) - (a2.x - a1.x) * (b2.y - b1.y);
		result.x = (int) (b1.x + (b2.x - b1.x) * numerator / denominator);
		result.y = (int) (numerator * (b2.y - b1.y) / denominator + b1.y);
		return result;
	}

	/**
	 * Returns 1 for the top-left icon, 2 for bottom-right, 3 for top-right, else 0; a touch counts
	 * within halfIconWidth of a corner center, and the checks run in that order.
	 */
	public int hitTest(float touchX, float touchY) {
		int x = (int) touchX;
		int y = (int) touchY;

		int distance1 = (x - startPoint.x) * (x - startPoint.x) + (y - startPoint.y) * (y - startPoint.y);
		int distance3 = (x - endPoint.x) * (x - endPoint.x) + (y - endPoint.y) * (y - endPoint.y);
		int distance2 = (x - cornerRightTop.x) * (x - cornerRightTop.x) + (y - cornerRightTop.y) * (y - cornerRightTop.y);
		if (distance1 < halfIconWidth * halfIconWidth) {
			return 1;
		} else if (distance3 < halfIconWidth * halfIconWidth) {
			return 2;
		} else if (distance2 < halfIconWidth * halfIconWidth) {
			return 3;
		}
		return 0;

	}

	/**
	 * Maps the bitmap's corners through the draw matrix, then tests the point against the line
	 * through each edge.
	 */
	public boolean isInsideImage(float x, float y, Bitmap bitmap) {
		float[] ab = new float[8];

		ab[0] = 0;
		ab[1] = 0;
		ab[2] = 0;
		ab[3] = bitmap.getHeight();
		ab[4] = bitmap.getWidth();
		ab[5] = bitmap.getHeight();
		ab[6] = bitmap.getWidth();
		ab[7] = 0;
		matrix.mapPoints(ab);
		for (int i = 0; i < 4; i++) {

			// Edge i runs from corner i to corner i+1, wrapping at 8; a positive A*x+B*y+C puts
			// the point outside that edge, and points on an edge count as inside.
			float A = -(ab[(3 + i * 2) % 8] - ab[i * 2 + 1]);
			float B = (ab[(2 + i * 2) % 8] - ab[i * 2]);
			float C = -(A * ab[i * 2] + B * ab[i * 2 + 1]);
			float dis = A * x + B * y + C;
			if (dis > 0) {
				return false;
			}
		}
		return true;
	}

	public void setShowBorder(boolean showBorder) {
		this.showBorder = showBorder;
		invalidate();
	}

	/**
	 * Selection is the same as showing the border.
	 */
	@Override
	public boolean isSelected() {
		return showBorder;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				needRelayout = true;
				dragging = false;
				// lastPoint is in parent coordinates, downPoint in view coordinates.
				lastPoint.set(event.getX() + viewLeft, event.getY() + viewTop);
				downPoint.x = event.getX();
				downPoint.y = event.getY();
				boolean touchInside = isInsideImage(downPoint.x, downPoint.y, bitmap);
				int hittest = hitTest(downPoint.x, downPoint.y);
				switch (hittest) {
					case 0:
						hitArea = 1;
						break;
					case 1:
						hitArea = 5;
						break;
					case 2:
						hitArea = 4;
						break;
					case 3:
						hitArea = 7;
						break;
				}

				// Touches outside the image and off every icon deselect and return false, so the
				// event is not consumed by this view.
				if (!touchInside) {
					if (hittest == 0) {
						Message msg = eventHandler.obtainMessage();
						msg.what = Constant.Handler.chartletUnSelected;
						// The view's tag must be an Integer; any other or null tag makes the cast
						// or unboxing throw.
						msg.arg1 = (Integer) this.getTag();
						msg.obj = type;
						eventHandler.sendMessage(msg);
						hitArea = 0;
						return false;

					}
				} else if (!showBorder) {
					// moved stops this selecting tap from also counting as a click on ACTION_UP.
					moved = true;
					this.bringToFront();
					this.requestLayout();
					Message msg = eventHandler.obtainMessage();
					msg.what = Constant.Handler.chartletSelected;
					msg.arg1 = (Integer) this.getTag();
					msg.obj = type;
					eventHandler.sendMessage(msg);
				}
				break;
			// Lifting a second finger cancels the current gesture.
			case MotionEvent.ACTION_POINTER_UP:
				hitArea = 0;
				break;
			case MotionEvent.ACTION_UP:
				if (hitArea == 5 && showBorder && canDelete) {
					Message msg = eventHandler.obtainMessage();
					msg.what = Constant.Handler.chartletDeleted;
					msg.arg1 = (Integer) this.getTag();
					msg.obj = type;
					eventHandler.sendMessage(msg);
				} else if (showBorder && ((type == ChartletType.LABEL) ? canEdit : !canEdit) && hitArea == 1 && !moved && canDrag) {
					Message msg = eventHandler.obtainMessage();
					msg.what = Constant.Handler.chartletClicked;
					msg.arg1 = (Integer) this.getTag();
					msg.obj = type;
					eventHandler.sendMessage(msg);
				} else if (showBorder && canEdit && hitArea == 4 && !moved && canDrag) {
					Message msg = eventHandler.obtainMessage();
					msg.what = Constant.Handler.chartletFlip;
					msg.arg1 = (Integer) this.getTag();
					msg.obj = type;
					eventHandler.sendMessage(msg);
				} else if (showBorder && canFlip && hitArea == 7 && !moved) {
					Message msg = eventHandler.obtainMessage();
					msg.what = Constant.Handler.chartletTopRightFlip;
					msg.arg1 = (Integer) this.getTag();
					msg.obj = type;
					eventHandler.sendMessage(msg);
				}
				moved = false;
				// Clearing needRelayout makes this updateLayout pull the chartlet back inside the
				// parent.
				needRelayout = false;
				updateLayout();


				break;
			case MotionEvent.ACTION_MOVE:
				if (hitArea == 4 && showBorder && canScale) {

					currentPoint
							.set(event.getX() + viewLeft, event.getY() + viewTop);
					// The handle sits halfDiagonal*scale from the center, so dividing the finger
					// distance by it keeps the handle under the finger, e.g. bitmap 300x400 has
					// halfDiagonal 250 and a finger 500 px away gives scale 2.
					float halfDiagonal = (float) Math.sqrt((bitmap.getWidth()
							* bitmap.getWidth() + bitmap.getHeight()
							* bitmap.getHeight()) / 4f);

					float fingerDistance = (float) Math.sqrt((currentPoint.x - centerPoint.x) * (currentPoint.x - centerPoint.x)
							+ (currentPoint.y - centerPoint.y) * (currentPoint.y - centerPoint.y));

					float newScale = fingerDistance / halfDiagonal;

					double lastToCenter = distance(lastPoint.x, lastPoint.y, centerPoint.x,
							centerPoint.y);
					double lastToCurrent = distance(currentPoint.x, currentPoint.y, lastPoint.x,
							lastPoint.y);
					double currentToCenter = distance(currentPoint.x, currentPoint.y, centerPoint.x,
							centerPoint.y);
					// Law of cosines on center, last and current finger points; the cap at 1 keeps
					// acos defined when rounding pushes cos past 1.
					double cos = (lastToCenter * lastToCenter + currentToCenter * currentToCenter - lastToCurrent * lastToCurrent) / (2 * lastToCenter * currentToCenter);
					float rotate = (float) (Math
							.acos((cos > 1 ? 1 : cos))
							/ Math.PI * 180);

					float lastDx = lastPoint.x - centerPoint.x;
					float currentDx = currentPoint.x - centerPoint.x;
					float lastDy = lastPoint.y - centerPoint.y;
					float currentDy = currentPoint.y - centerPoint.y;
					// acos only yields 0..180; these branches set the turn direction by comparing
					// slopes dy/dx of the old and new finger vectors.
					if (lastDx == 0) {
						if (currentDx > 0 && lastDy >= 0 && currentDy >= 0) {// 顺时针旋转
							rotate = -rotate;
						}
						if (currentDx < 0 && lastDy < 0 && currentDy < 0) {
							rotate = -rotate;
						}
					} else if (currentDx == 0) {
						if (lastDx < 0 && lastDy >= 0 && currentDy >= 0) {
							rotate = -rotate;
						}
						if (lastDx > 0 && lastDy < 0 && currentDy < 0) {
							rotate = -rotate;
						}
					} else if (lastDx != 0 && currentDx != 0 && lastDy / lastDx < currentDy / currentDx) {
						if (lastDx < 0 && currentDx > 0 && lastDy >= 0 && currentDy >= 0) {
							rotate = -rotate;
						}
						if (currentDx < 0 && lastDx > 0 && lastDy < 0 && currentDy < 0) {
							rotate = -rotate;
						}
					} else if (!(currentDx < 0 && lastDx > 0 && lastDy >= 0 && currentDy >= 0)
							&& !(currentDx > 0 && lastDx < 0 && lastDy < 0 && currentDy < 0)) {
						rotate = -rotate;
					}

					// Updated every step, so each move adds only the turn since the last event to
					// rotation.
					lastPoint.x = currentPoint.x;
					lastPoint.y = currentPoint.y;
					float limitRatio = calcScaleLimit(halfDiagonal);

					// Clamped below by calcScaleLimit and above by minScale.
					newScale = (newScale < limitRatio) ? limitRatio
							: (newScale >= minScale) ? minScale : newScale;
					currentScale = newScale;
					setTransform(centerPoint, rotation + rotate, newScale);

				}
				PointF cp = new PointF();
				cp.x = event.getX();
				cp.y = event.getY();
				// Once past the threshold, dragging keeps the drag going for the rest of the
				// gesture even if the finger returns near the down point.
				boolean needMove = dragging || isMoved(downPoint, cp);
				if (hitArea == 1 && showBorder && needMove && canMove) {
					moved = true;
					dragging = true;
					currentPoint
							.set(event.getX() + viewLeft, event.getY() + viewTop);
					// The first step after the threshold moves the center by the whole distance
					// since ACTION_DOWN, so the view catches up with the finger.
					centerPoint.x += currentPoint.x
							- lastPoint.x;
					centerPoint.y += currentPoint.y
							- lastPoint.y;
					lastPoint.x = currentPoint.x;
					lastPoint.y = currentPoint.y;

					setCPoint(centerPoint);
				}
				break;

		}
		return true;

	}

	/**
	 * Example: for a square bitmap of side s, halfDiagonal is s/sqrt(2), so the scale is
	 * 3*halfIconWidth/s and the scaled side equals three half icon widths.
	 */
	private float calcScaleLimit(float halfDiagonal) {
		return (float) (halfIconWidth * 3 / (halfDiagonal * Math.sqrt(2)));
	}

	/**
	 * True when either axis moves more than 20 px.
	 */
	public boolean isMoved(PointF down, PointF up) {
		float dx = Math.abs(up.x - down.x);
		float dy = Math.abs(up.y - down.y);
		if (dx > 20 || dy > 20) {
			return true;
		}
		return false;
	}

	// 获取两点间距离
	public double distance(float x1, float y1, float x2, float y2) {
		float x = x1 - x2;
		float y = y1 - y2;
		return Math.sqrt(x * x + y * y);
	}

}
