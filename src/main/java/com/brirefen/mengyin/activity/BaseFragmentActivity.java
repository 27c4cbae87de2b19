/*
 * Base for the app's activities: it ties each one's lifecycle to the shared BaseApplication and to
 * MobclickAgent analytics, and offers helpers for the common header and toasts. onCreate caches
 * the application and fills the static screen size once. onStart registers the instance returned
 * by the subclass's getActivity, and onDestroy removes that same stored instance. onResume and
 * onPause bracket each visit with page start and end events keyed by class name. Each header
 * helper finds the header view and sets its type, title and back button before any right-hand
 * button.
 */
package com.brirefen.mengyin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.ToastUtils;
import com.brirefen.mengyin.widget.ClickCallback;
import com.brirefen.mengyin.widget.HeaderBackClickListener;
import com.brirefen.mengyin.widget.HeaderLayout;
import com.brirefen.mengyin.widget.HeaderTitleType;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * @类名      BaseFragmentActivity.java
 * @描述      所有Activity的基类
 *
 */
public abstract  class BaseFragmentActivity extends FragmentActivity{
	
	private BaseApplication baseApplication;
	protected HeaderLayout headerLayout;
	//当前Activity
	public Activity currentActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the application class to be BaseApplication; every later lifecycle
		// method uses this field.
		this.baseApplication = (BaseApplication) this.getApplication();
		setupDisplayInfo();
	}
	@Override
	protected void onStart() {
		super.onStart();
		currentActivity = getActivity();
		baseApplication.addActivity(currentActivity);
	}
	@Override
	protected void onResume() {
		super.onResume();
		 MobclickAgent.onPageStart(this.getClass().getName()); // 这里用activity的getClass().getName()作为标识码
		 MobclickAgent.onResume(this);
		// Set true on every resume and false on every stop; BaseApplication holds the value.
		baseApplication.setRunningPackName(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		 MobclickAgent.onPageEnd(this.getClass().getName()); // 这里用activity的getClass().getName()作为标识码
		 MobclickAgent.onPause(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		baseApplication.setRunningPackName(false);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		baseApplication.removeActivity(currentActivity);
	}
	private void setupDisplayInfo() {
		initDisplayInfo();
	}
	
	/**
	 * Subclasses return themselves; onStart reads it, so it must be valid by the time the activity
	 * starts.
	 */
	public abstract Activity getActivity();
	
	/**
	 * [带标题和返回按钮]<br/>
	 * @param title
	 */
	public void showHeaderTitle(String title) {
		// Requires a content view whose layout contains common_nav_top_header, so setContentView
		// must be called before any header helper.
		headerLayout = (HeaderLayout) findViewById(R.id.common_nav_top_header);
		headerLayout.setHeaderType(HeaderTitleType.TITLE_THREE_IMAGEVIEW);
		headerLayout.setTitleAndBack(title,R.drawable.back_bg_selector,new BackClickListener(BaseFragmentActivity.this));
	}
	
	/**
	 * 	 
	 * [带标题、返回按钮、图片按钮]
	 *
	 * @param title
	 * @param imageButtonRID 图片按钮的资源ID
	 */
	public void showHeaderWithImageButton(String title,int imageButtonRID,ClickCallback imageCallback) {
		headerLayout = (HeaderLayout) findViewById(R.id.common_nav_top_header);
		headerLayout.setHeaderType(HeaderTitleType.TITLE_THREE_IMAGEVIEW);
		// 设置标题,返回监听
		headerLayout.setTitleAndBack(title,R.drawable.back_bg_selector, new BackClickListener(BaseFragmentActivity.this));
		// 设置图片点击
		headerLayout.setRightImageButton(imageButtonRID, imageCallback);
	}
	
	/**
	 * [带标题、返回按钮、文本按钮]
	 * <br/> 
	 * @param title
	 * @param buttonText 文本按钮的文字
	 * @param textCallBack 文本按钮点击回调
	 */
	public void showHeaderWithTextButton(String title,String buttonText, ClickCallback textCallBack) {
		headerLayout = (HeaderLayout) findViewById(R.id.common_nav_top_header);
		headerLayout.setHeaderType(HeaderTitleType.TITLE_THREE_IMAGEVIEW_AND_TEXTVIEW);
		// 设置标题,返回监听
		headerLayout.setTitleAndBack(title,R.drawable.back_bg_selector, new BackClickListener(BaseFragmentActivity.this));
		// 文本点击
		headerLayout.setRightTextButton(buttonText, textCallBack);
	}

	/**
	 * 
	 * [自定义返回事件]<br/>
	 * @param title
	 * @param imageButtonRID
	 * @param listener
	 * @param textCallBack
	 */
	public void showHeaderWithListener(String title,int imageButtonRID, HeaderBackClickListener listener,ClickCallback textCallBack){
		headerLayout = (HeaderLayout) findViewById(R.id.common_nav_top_header);
		headerLayout.setHeaderType(HeaderTitleType.TITLE_THREE_IMAGEVIEW);
		// Unlike the other helpers, back clicks go to the caller's listener instead of a
		// BackClickListener bound to this activity.
		headerLayout.setTitleAndBack(title,R.drawable.back_bg_selector, listener);
		headerLayout.setRightImageButton(imageButtonRID,textCallBack);
	}
	
	/**
	 * [带标题的ImageView]<br/>
	 * @param title
	 * @param resId
	 * @param onClickListener
	 */
	public void showHeaderImageNav(String title,int resId,ClickCallback onClickListener){
		headerLayout = (HeaderLayout) findViewById(R.id.common_nav_top_header);
		headerLayout.setHeaderType(HeaderTitleType.TITLE_THREE_IMAGEVIEW);
		headerLayout.setTitleAndBack(title,R.drawable.back_bg_selector,new BackClickListener(BaseFragmentActivity.this));
		headerLayout.setRightImageButton(resId, onClickListener);
	}
	
	/**
	 * [显示Toast]
	 * @param text
	 */
	public void showToastMessage(String text){
		ToastUtils.getInstance().showText(text);
	}
	
	/**
	 * [显示自定义布局的Toast]
	 * @param v
	 */
	public void showToast(View v){
		// Builds a new ToastUtils on each call, while showToastMessage goes through the shared
		// instance.
		new ToastUtils().showView(v);
	}
	
	/**
	 * [获取屏幕分辨率]
	 */
	public void initDisplayInfo() {
		// Only an activity that finds a non-positive stored size queries the display; the others
		// reuse the static values. Example: on a 1080x1920 screen, both the display info and the
		// maximum memory-cache image size become 1080 by 1920.
		if (Constant.DisplayInfo.widthPixels <= 0
				|| Constant.DisplayInfo.heightPixels <= 0) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			Constant.DisplayInfo.widthPixels = dm.widthPixels;
			Constant.DisplayInfo.heightPixels = dm.heightPixels;
			Constant.BaseSet.MAX_IMAGE_WIDTH_MEMORY_CACHE=Constant.DisplayInfo.widthPixels;
			Constant.BaseSet.MAX_IMAGE_HEIGHT_MEMORY_CACHE=Constant.DisplayInfo.heightPixels;
		}
	}
}
