/*
 * Lets the user drag and pinch-zoom a bitmap in an ImageView through one image Matrix, keeping it
 * over a shot area of shotWidth by shotHeight that is centred horizontally on the display. The
 * constructor copies layout values from DraftInfo and applies an initial fit scale. Each touch
 * event rebuilds imageMatrix from savedMatrix, the snapshot taken at first-finger or second-finger
 * down, plus the gesture's translation or scale. It pushes the result to the view and, when
 * needCheck is set, clamps scale and position in checkBounds.
 */
package com.brirefen.mengyin.draft;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.brirefen.mengyin.bean.DraftInfo;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.DensityUtils;

public class DraftImageTouchListener implements View.OnTouchListener{
	
	Bitmap bitmap;
	ImageView imageView;
	float shotWidth;
	float shotHeight;
	boolean needCheck;
	Point scalePoint;
	int topHeight = 0;
	
	/**
	 * Field initializers declared further down, such as imageMatrix, scaledHeight and dpMargin,
	 * run before this body regardless of their position. topBottomHeight therefore gets its
	 * initial 0 first and is overwritten here.
	 */
	public DraftImageTouchListener(DraftInfo draftInfo) {
		this.topBottomHeight = draftInfo.getTopBottomHeight();
		this.bitmap = draftInfo.getBitmap();
		this.imageView = draftInfo.getImageView();
		this.shotWidth = draftInfo.getShotWidth();
		this.shotHeight = draftInfo.getShotHeight();
		this.needCheck = draftInfo.isNeedCheck();
		this.topHeight = draftInfo.getTopHeight();
		this.scalePoint = draftInfo.getScalePoint();
		// The image's left edge is held at this x. For example, a 1080 px display and a 900 px
		// shot give (1080 - 900) / 2 = 90.
		this.leftOffset = ((int)(Constant.DisplayInfo.widthPixels - shotWidth)) / 2;
		// Must be set before initImage, because the fit scale is computed from this rectangle's
		// size.
		bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		initImage();
	}

	Matrix imageMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	float minScale = 1f;

	int touchMode = 0; // 1表示拖拉图片，2表示放大缩小图片

	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float oldSpacing = 1f;

	int topBottomHeight = 0;
	int leftOffset = 0;

    /**
     * midPoint is still (0, 0) at construction, so the initial scale is anchored at the view's
     * top-left corner.
     */
    private void initImage(){
		minScale = computeFitScale(bitmapRect.width(), bitmapRect.height(),
				shotWidth, shotHeight);
		
		if (minScale > 0){
			imageMatrix.postScale(minScale, minScale, midPoint.x, midPoint.y);
		}
		
		this.checkBounds();
		
		imageView.setImageMatrix(imageMatrix);
    }
    
    /**
     * Always returns the larger of the two ratios when both sides are larger or neither is, so the
     * scaled bitmap covers the box. For example, a 2000x1000 bitmap and a 1000x800 box give ratios
     * 0.5 and 0.8, so 0.8 is chosen and the result is 1600x800. When only one side is larger, the
     * other side's ratio is used: 1200x400 into 1000x800 gives 2.0, which makes 2400x800.
     */
    private float computeFitScale(float rawWidth, float rawHeight,
			float screenWidth, float screenHeight) {
		float scale = 1f;
		if (rawWidth > screenWidth && rawHeight > screenHeight) {
			float scaleW = screenWidth / rawWidth;
			float scaleH = screenHeight / rawHeight;

			scale = scaleW > scaleH ? scaleW : scaleH;

		} else if (rawWidth > screenWidth && rawHeight < screenHeight) {
			scale = screenHeight / rawHeight;

		} else if (rawWidth < screenWidth && rawHeight > screenHeight) {
			scale = screenWidth / rawWidth;

		} else {
			float scaleW = screenWidth / rawWidth;
			float scaleH = screenHeight / rawHeight;

			scale = scaleW > scaleH ? scaleW : scaleH;

		}
		return scale;
	}
    
    public boolean touching = false;
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
		// Masking drops the pointer-index bits, so the pointer-down and pointer-up cases match for
		// any finger.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			savedMatrix.set(imageMatrix);
			startPoint.set(event.getX(), event.getY());
			touchMode = 1;
			break;
			
		// Lifting any finger while others stay down ends the gesture, and later moves do nothing
		// until a new first-finger down.
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = 0;
			break;
			
		case MotionEvent.ACTION_POINTER_DOWN:
			oldSpacing = (float)getFingerSpacing(event);
			// The pinch starts only when the fingers are more than 10 px apart, which keeps the
			// divisor in the move branch away from tiny values.
			if (getFingerSpacing(event) > 10) {
				savedMatrix.set(imageMatrix);
				calcMidPoint(midPoint, event);
				touchMode = 2;
			}
			break;
			
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {
				imageMatrix.set(savedMatrix);
				imageMatrix.postTranslate(event.getX() - startPoint.x,
						event.getY() - startPoint.y);
			} else if (touchMode == 2) {
				float newSpacing = (float)getFingerSpacing(event);
				if (newSpacing > 10f) {
					imageMatrix.set(savedMatrix);
					// The scale is relative to the spacing at second-finger down. For example,
					// fingers 100 px apart that move to 150 px scale savedMatrix by 1.5.
					float scale = (newSpacing / oldSpacing);
					imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
			
		case MotionEvent.ACTION_UP:
			touching = false;
			break;
			
		}
		
		imageView.setImageMatrix(imageMatrix);
		if(needCheck){
			checkBounds();
		}
		
		return true;
	}
    
    /**
     * Scale limits apply only during a pinch. Below minScale, the matrix is reset to a pure scale,
     * which drops the translation, and adjustTranslation then repositions it. Above 10x, the
     * matrix reverts to the snapshot.
     */
    private void checkBounds(){
    	float[] values = new float[9];
		imageMatrix.getValues(values);

		if (touchMode == 2) {
			if (values[Matrix.MSCALE_X] < minScale) {
				imageMatrix.setScale(minScale, minScale);
			}
			if (values[Matrix.MSCALE_X] > 10f) {
			   imageMatrix.set(savedMatrix);
			}
		}
		adjustTranslation();
		
    }
    
	public void adjustTranslation() {
		Matrix m = new Matrix();
		m.set(imageMatrix);
		RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		m.mapRect(r);
		
		// This is the lowest y the image's bottom edge may sit above: display height minus
		// scaledHeight, the top/bottom height and a 2 dp margin.
		float height = Constant.DisplayInfo.heightPixels - scaledHeight - topBottomHeight - dpMargin;
		
		float deltaX = 0, deltaY = 0;
		if (r.left > leftOffset) {
			deltaX = -(r.left - leftOffset);
		}
		// The top check runs after the bottom check, so it wins when the image is too short for
		// both. Likewise, the right-edge check overrides the left-edge shift.
		if (r.bottom < height) {
			deltaY = height - r.bottom;
		}
		if (r.top > topBottomHeight + topHeight) {
			deltaY = -(r.top - topBottomHeight - topHeight);
		}
		if ((int)r.right <= shotWidth + leftOffset){
			deltaX = shotWidth - r.right + leftOffset;
		}
		if (!needCheck) {
			// When checks are off, any vertical correction is replaced by a fixed shift built from
			// the top heights and half the difference between scalePoint.y and shotHeight.
			deltaY = topBottomHeight + topHeight + (scalePoint.y/2 - shotHeight/2);
		}

		imageMatrix.postTranslate(deltaX, deltaY);
	}
    
	/**
	 * Reads pointers 0 and 1 only, so the event must have at least two pointers.
	 */
	private double getFingerSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return Math.sqrt(x * x + y * y);
	}
	
	private void calcMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
	
	/**
	 * Computed once per instance, at construction, from the display height.
	 */
	int scaledHeight = Math.round(Constant.DisplayInfo.heightPixels * 294 / Constant.BaseSet.MAX_BASE_HEIGHT);
	int dpMargin = DensityUtils.dipToPx(2);
	
	RectF bitmapRect;
	
}
