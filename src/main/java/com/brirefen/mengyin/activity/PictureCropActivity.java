/*
 * Sets up a crop screen that fits one picture inside a fixed 3:4 frame with shaded bands around
 * it. onCreate wires the views, lays out the frame from screen-height ratios, loads the picture
 * named in the launching intent and registers a broadcast receiver that onDestroy unregisters.
 * loadPictureWithRotation displays the file through BitmapUtils into a new ImageView and hands the
 * result to PictureLoadCallback with the requested rotation. settingAbsoluteBitmap then rotates
 * and scales the bitmap into croppedBitmap, which effectImage shows and onDestroy recycles. The
 * click listeners and CropResultHandler get this activity so they can reach its fields and
 * methods.
 */
package com.brirefen.mengyin.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.StateListDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.receiver.CloseActivityBroadReceiver;
import com.brirefen.mengyin.draft.DraftImageTouchListener;
import com.brirefen.mengyin.util.BitmapHelper;
import com.brirefen.mengyin.util.DensityUtils;
import com.brirefen.mengyin.util.PhotoUtils;

import java.io.IOException;

/**
 * Most fields are package-private so the listener, callback and handler classes built with this
 * activity can read and change them.
 */
public class PictureCropActivity extends BaseFragmentActivity {
	/*用于获取选择的图片路径*/
	String picturePath;
	
	ImageView effectImage,frameImage;
	/*用于切图的控件*/
	View topView, leftView, rightView, bottomView, navTopHeader,whiteEdgeBgView,bottomBarLayout;
	private TextView rotateText,resetText;
	TextView fillWhiteEdgeText,bgColorChangeText;
	
	CloseActivityBroadReceiver closeReceiver;
	
	/*根RelativeLayout*/
	RelativeLayout rootLayout;
	
	DraftImageTouchListener touchListener;
	
	/**
	 * Cleared at the start of every load. Nothing in this class sets it back to true.
	 */
	boolean pictureLoaded;
	
	/**
	 * Holds the scaled and rotated bitmap that effectImage shows, so onDestroy can recycle it.
	 */
	Bitmap croppedBitmap = null;
	
	/**
	 * Set by layoutCropFrame. settingAbsoluteBitmap reads cropHeight, so the frame must be laid out
	 * before any picture is scaled.
	 */
	int cropHeight = 0,cropTopOffset = 0;
	
	/**
	 * Header height in pixels. Every top margin below is measured from it.
	 */
	int headerHeight = 0;
	
	/**
	 * Passed to the close receiver, which posts to it.
	 */
	Handler handler = new CropResultHandler(this);
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initViews must run before initListeners, because initListeners lays out and loads into
		// the views it finds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_crop);
		initViews();
		initListeners();
		initDrawables();
		initReceiver();
	};
	
	private void initViews(){
		// 背景片
		topView = findViewById(R.id.view_picture_crop_top);
		leftView = findViewById(R.id.view_picture_crop_left);
		rightView = findViewById(R.id.view_picture_crop_right);
		bottomView = findViewById(R.id.view_picture_crop_bottom);
		
		navTopHeader = findViewById(R.id.common_nav_top_header);
		bottomBarLayout = findViewById(R.id.picture_crop_bottom_view_layout);
		effectImage = (ImageView) findViewById(R.id.iv_zoom_show_effect);
		rotateText = (TextView) findViewById(R.id.tv_picture_crop_rotate);
		fillWhiteEdgeText = (TextView) findViewById(R.id.tv_picture_crop_fill_white_edge);
		bgColorChangeText = (TextView) findViewById(R.id.tv_picture_crop_bg_color_change);
		resetText = (TextView) findViewById(R.id.tv_picture_crop_reset);
		frameImage = (ImageView) findViewById(R.id.iv_picture_crop_frame);
		whiteEdgeBgView = findViewById(R.id.view_white_edge_bg);
		rootLayout = (RelativeLayout) findViewById(R.id.relative_layout);
		// 背景片通透度
		topView.getBackground().setAlpha(71);
		bottomView.getBackground().setAlpha(71);
		leftView.getBackground().setAlpha(71);
		rightView.getBackground().setAlpha(71);
	}
	
	private void initDrawables(){
		// Each state drawable swaps the normal image for the pressed one while the button is held
		// down.
		StateListDrawable rotateSld = PhotoUtils.createStateDrawable(R.drawable.picture_crop_rotate_normal, R.drawable.picture_crop_rotate_pressed);
		rotateText.setCompoundDrawablesWithIntrinsicBounds(null, rotateSld, null, null);
		StateListDrawable resetSld = PhotoUtils.createStateDrawable(R.drawable.picture_crop_reset_normal, R.drawable.picture_crop_reset_pressed);
		resetText.setCompoundDrawablesWithIntrinsicBounds(null, resetSld, null, null);
		fillWhiteEdgeText.setCompoundDrawablesWithIntrinsicBounds(null, BitmapHelper.getInstance().getResourceDrawable(R.drawable.white_edge_normal), null, null);
		bgColorChangeText.setCompoundDrawablesWithIntrinsicBounds(null, BitmapHelper.getInstance().getResourceDrawable(R.drawable.color_change_black_normal), null, null);
	}
	
	private void initReceiver(){
		// The receiver only reacts to the action added below. It stays registered until onDestroy.
		closeReceiver = new CloseActivityBroadReceiver(handler);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.brirefen.mengyin.receiver.CloseActivityBroadReceiver");
		registerReceiver(closeReceiver, intentFilter);
	}
	
	private void initListeners(){
		showHeaderWithImageButton(getString(R.string.choose_range), 
				R.drawable.picture_crop_sure_selector, new CropConfirmListener(this));
		
		fillWhiteEdgeText.setOnClickListener(new WhiteEdgeToggleListener(this));
		
		bgColorChangeText.setOnClickListener(new BackgroundToggleListener(this));
		// The reset listener gets the same rotate listener instance, so the two can share rotation
		// state.
		RotateClickListener rotateListener = new RotateClickListener(this);
		rotateText.setOnClickListener(rotateListener);
		resetText.setOnClickListener(new ReloadPictureListener(this, rotateListener));
		/*计算得到头部高度*/
		headerHeight = Math.round(Constant.DisplayInfo.heightPixels * 96 / Constant.BaseSet.MAX_BASE_HEIGHT);
		/*设置得到编辑框的高度*/
	    int cropHeight = Math.round(Constant.DisplayInfo.heightPixels * 800 / Constant.BaseSet.MAX_BASE_HEIGHT);
	    int cropTopOffset = Math.round(Constant.DisplayInfo.heightPixels * 43 / Constant.BaseSet.MAX_BASE_HEIGHT);
	    /*根据得到的高度值布局边框*/
	    layoutCropFrame(cropHeight, cropTopOffset);
		/*加载图片*/
		loadPictureFromIntent();
	}
	
	private void layoutCropFrame(int cropHeight, int cropTopOffset){
		this.cropHeight = cropHeight;
		this.cropTopOffset = cropTopOffset;
		LayoutParams frameParams = (LayoutParams) frameImage.getLayoutParams();
		frameParams.height = cropHeight;				
		// The width keeps a 3:4 ratio using integer division. A height of 802 gives 802/4 = 200,
		// then 200*3 = 600.
		frameParams.width = cropHeight / 4 * 3;
		// The frame starts below the header plus the gap. The left and right bands use the same
		// top margin so they line up with it.
		frameParams.topMargin=headerHeight + cropTopOffset;
		frameImage.setLayoutParams(frameParams);
		//设置白边背景...
		LayoutParams whiteEdgeParams = (LayoutParams) whiteEdgeBgView.getLayoutParams();
		whiteEdgeParams.height = cropHeight;
		whiteEdgeParams.width = whiteEdgeParams.height / 4 * 3;
		whiteEdgeParams.topMargin=headerHeight + cropTopOffset;
		whiteEdgeBgView.setLayoutParams(whiteEdgeParams);
		LayoutParams params = (LayoutParams) topView.getLayoutParams();
		// The top band covers the header and the gap, so it ends exactly at the frame's top edge.
		params.height = headerHeight + cropTopOffset;
		topView.setLayoutParams(params);
		
		LayoutParams paramsBottom = (LayoutParams) bottomView.getLayoutParams();
		paramsBottom.height = DensityUtils.dipToPx(3.0F) + cropTopOffset;
		bottomView.setLayoutParams(paramsBottom);
		
		// The leftover screen width is split evenly between the side bands. A 1080 px screen and a
		// 600 px frame give 240 px per side.
		int width = (Constant.DisplayInfo.widthPixels - (cropHeight / 4 * 3)) / 2;
		LayoutParams paramsLeft = (LayoutParams) leftView.getLayoutParams();
		paramsLeft.height = cropHeight;
		paramsLeft.width = width;
		paramsLeft.topMargin=headerHeight + cropTopOffset;
		leftView.setLayoutParams(paramsLeft);
		LayoutParams paramsRight = (LayoutParams) rightView.getLayoutParams();
		paramsRight.height = cropHeight;
		paramsRight.width = width;
		paramsRight.topMargin=headerHeight + cropTopOffset;
		rightView.setLayoutParams(paramsRight);
		LayoutParams navParams = (LayoutParams) navTopHeader.getLayoutParams();
		navParams.height = headerHeight;
		navTopHeader.setLayoutParams(navParams);
		LayoutParams bottomLayoutParams = (LayoutParams) bottomBarLayout.getLayoutParams();
		bottomLayoutParams.height = Math.round(Constant.DisplayInfo.heightPixels * 294 / Constant.BaseSet.MAX_BASE_HEIGHT);
		bottomBarLayout.setLayoutParams(bottomLayoutParams);
	}
	
	private void loadPictureFromIntent() {
		Bundle b = getIntent().getExtras();
		// Without extras nothing is loaded and picturePath stays null.
		if (b != null) {
			/*获取传递过来的数据*/
			picturePath=b.getString("picturePath");
			// A null rotation is passed for the first load. Rotated loads supply a degree value
			// instead.
			loadPictureWithRotation(picturePath,null);
		}
	}
	
	/**
	 * 以最省内存的方式读取本地资源的图片 
	 * @param imagePath 图片源路径
	 * @param rotation 图像角度 如，0,90,180,270
	 */
	void loadPictureWithRotation(String imagePath,Integer rotation){
		pictureLoaded=false;
		// Each call adds another ImageView to rootLayout. PictureLoadCallback receives that view
		// and the rotation once loading finishes.
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		BitmapDisplayConfig bitmapConfig = new BitmapDisplayConfig();
		bitmapConfig.setBitmapConfig(Bitmap.Config.ARGB_8888);
		bitmapConfig.setShowOriginal(true);
		ImageView imageView = new ImageView(this);
		rootLayout.addView(imageView);/*添加到布局中去*/
		bitmapUtils.display(imageView,imagePath, bitmapConfig, new PictureLoadCallback(this, imageView, rotation));
	}
	
	/**
	 * 裁剪顺时针旋转后或默认的位图
	 * 
	 * @param source 源位图
	 * @param rotation 顺时针旋转的角度 如，0, 90, 180, 270 …
	 */
	Point settingAbsoluteBitmap(Bitmap source,int rotation){
		// Assumes layoutCropFrame has already run, since cropHeight is 0 until then.
		int sourceWidth=source.getWidth();
		int sourceHeight=source.getHeight();
        
		float scale;
		Matrix matrix = new Matrix();
		// Uses the smaller factor so the whole picture fits inside the frame. For a 1200x1600
		// source and an 800 frame, width gives 600/1200 = 0.5 and height gives 800/1600 = 0.5, so
		// the scale is 0.5. A quarter turn swaps the width and height that must fit.
		boolean swapped = rotation % 180 != 0;
		// With a quarter turn of 90 degrees, a 1200x1600 source and an 800 frame, width gives
		// 600/1600 = 0.375 and height gives 800/1200 ≈ 0.667. The scale is then 0.375.
		float widthScale = ((float)(cropHeight / 4 * 3) / (swapped ? sourceHeight : sourceWidth));
		float heightScale = ((float)cropHeight / (swapped ? sourceWidth : sourceHeight));
		//取最小缩放因子计算缩放比例,保证图片的完整性
		scale= widthScale < heightScale ? widthScale : heightScale; 
		
		if (rotation != 0) {
			/*以原图中心为基准旋转*/
			matrix.postRotate(rotation,sourceWidth/ 2, sourceHeight / 2);
		}
		matrix.postScale(scale, scale);
		
		RectF origRect = new RectF(0, 0, sourceWidth, sourceHeight);
		RectF affineRect = new RectF();
		// The mapped rectangle is the bounding box of the rotated and scaled source. Its left and
		// top can be negative after a rotation.
		matrix.mapRect(affineRect, origRect);    //矩阵变换
		
		//获取最终实际的图片
		Bitmap b= Bitmap.createBitmap(Math.round(affineRect.width()),
				Math.round(affineRect.height()),
				source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas();
		// setBitmap resets the canvas matrix (current Android), so the bitmap is set before the transforms.
		canvas.setBitmap(b);     //画布输出
		
		// The translate shifts the bounding box to the origin, so nothing is drawn at negative
		// coordinates and cut off.
		canvas.translate(-affineRect.left, -affineRect.top);    //画布变换
		canvas.concat(matrix);
		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		// Drawing into origRect with the full source rect copies the source 1:1 before the canvas
		// matrix applies.
		canvas.drawBitmap(source, new Rect(0, 0, sourceWidth, sourceHeight), origRect, paint);
		
		//解除画布与位图的关联
		canvas.setBitmap(null);
		
		// Overwrites the previous bitmap without recycling it. Only the last one is recycled in
		// onDestroy.
		this.croppedBitmap=b;
		effectImage.setImageBitmap(b);
		
		// Uses the unrotated source size times 90% of the scale. For 1200x1600 at a scale of 0.375
		// this gives (405, 540).
		return new Point((int)(sourceWidth * (scale * 0.9)),(int)(sourceHeight * (scale * 0.9)));
	}
	
	/**
	 * 读取图片EXIF信息中的旋转角度
	 */
	public int readExifRotation(String imgPath){
		int degree=0;
		ExifInterface  exifInterface;
		try {
			exifInterface = new ExifInterface(imgPath);
			// A missing tag reads as normal. Flip and transpose values also fall through the
			// switch and give 0.
			int orientation=exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch(orientation){
				case ExifInterface.ORIENTATION_ROTATE_90:{degree=90;}break;
				case ExifInterface.ORIENTATION_ROTATE_180:{degree=180;}break;
				case ExifInterface.ORIENTATION_ROTATE_270:{degree=270;}break;
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return degree;
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // closeReceiver is null only if onCreate did not reach initReceiver.
        if(closeReceiver != null) {
        	unregisterReceiver(closeReceiver);
        }
        if (this.croppedBitmap != null) {
			this.croppedBitmap.recycle();
			this.croppedBitmap = null;
        }
    }

	@Override
	public Activity getActivity() {
		return this;
	}
}
