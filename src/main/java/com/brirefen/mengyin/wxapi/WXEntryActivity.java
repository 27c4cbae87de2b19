/*
 * One activity is both the login/share screen and the place the WeChat and Weibo SDKs return to.
 * An isUnlockShare extra of 0 builds the login/share layout, and 1 gives a translucent theme with
 * no content. Any other value, including a missing extra, is treated as an SDK return: it forces
 * mode 1 and hands the intent to the WeChat and Weibo managers. A login goes from a button to a
 * platform manager and its AuthCallback, then to ThirdPartyLoginHandler, the server,
 * AvatarDownloadThread and finally ResultHandler, which finishes the activity.
 */
package com.brirefen.mengyin.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.BaseFragmentActivity;
import com.brirefen.mengyin.adapter.ShareAdapter;
import com.brirefen.mengyin.util.PhotoUtils;
import com.brirefen.mengyin.widget.CustomGridView;
import com.brirefen.mengyin.widget.CustomLinearViewSwitcher;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

/**
 * 微信回调
 * 
 */
public class WXEntryActivity extends BaseFragmentActivity implements View.OnClickListener, IWeiboHandler.Response {
	private CustomLinearViewSwitcher loginShareSwitcher;
	private ImageView qqLoginButton;
	private ImageView wxLoginButton;
	private ImageView weiboLoginButton;
	/**
	 * In mode 1 the WeChat and Weibo share callbacks broadcast their result and finish instead of
	 * showing a toast.
	 */
	int unlockShareMode;
	/**
	 * Decides which switcher page is shown and whether a Weibo authorization goes on to fetch the
	 * profile.
	 */
	boolean fromLogin;
	boolean fromWatermarkWarehouse;
	QqManager qqManager;
	WeiboShareManager weiboManager;
	WeChatShareManager wxManager;
	/**
	 * These callbacks are built by the field initialisers before onCreate, and each reads activity
	 * fields only when called.
	 */
	private AuthCallback wxCallback = new WeChatAuthCallback(this);
	private AuthCallback qqCallback = new QqLoginCallback(this);
	private AuthCallback weiboCallback = new WeiboCallback(this);
	/**
	 * The view fields are assigned by initViews only in mode 0; in mode 1 they all stay null.
	 */
	ImageView savePictureView;
	Bitmap shareBitmap;
	private CustomGridView shareGrid;
	private ImageView chooseAnotherPictureView;
	/**
	 * Set only when the screen is not opened for login; the share items pass it on as the picture
	 * path.
	 */
	String cropPicturePath;
	/**
	 * Assigned by whichever callback shows the loading dialog; failure paths and ResultHandler
	 * dismiss it when it is non-null.
	 */
	Dialog loadingDialog;
	UserInfoCallback userInfoCallback = new ThirdPartyLoginHandler(this);
	/**
	 * Built while the activity is constructed on the main thread, so messages from
	 * AvatarDownloadThread are handled on the UI thread.
	 */
	Handler resultHandler = new ResultHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// True only for an SDK return, whose intent is handled after the managers exist.
		boolean handleSdkResponse = false;
		unlockShareMode = getIntent().getIntExtra("isUnlockShare", -1);
		if (unlockShareMode == 1) {
			// The theme is set before super.onCreate so it applies to the window the base class
			// sets up.
			setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		} else if (unlockShareMode == 0) {
			setContentView(R.layout.activity_login_share);
			initViews();
			loadLoginIcons();
			bindClickListeners();
			readIntentExtras();
			fromWatermarkWarehouse = getIntent().getBooleanExtra("isFromWatermarkWarehouse", false);
		} else {
			// Any other value means the SDK relaunched this activity with its response, and mode 1
			// makes the share callbacks broadcast and finish.
			unlockShareMode = 1;
			setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			handleSdkResponse = true;
		}
		
		super.onCreate(savedInstanceState);
		
		// The managers are created in every mode, after super.onCreate, because onNewIntent and
		// onActivityResult both use them.
		wxManager = new WeChatShareManager(this, wxCallback);
		weiboManager = new WeiboShareManager(this, weiboCallback);
		qqManager = new QqManager(this, qqCallback);
		
		if (handleSdkResponse) {
			wxManager.handleIntent(getIntent());
			weiboManager.getShareApi().handleWeiboResponse(getIntent(), this);
		}
	}
	
	private void readIntentExtras() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle b = getIntent().getExtras();
			// A missing key reads as false and so selects the share page.
			fromLogin = b.getBoolean("isFromLogin");
			if (fromLogin) {
				loginShareSwitcher.setNoAnimationShowView(0);
			} else {
				loginShareSwitcher.setNoAnimationShowView(1);
				cropPicturePath = b.getString("cropPicturePath");
				// The load runs asynchronously; AvatarLoadCallback sizes the view and sets
				// shareBitmap once the bitmap arrives.
				loadCropPicture(cropPicturePath);
			}
		}
	}
	
	private void loadCropPicture(String path) {
		BitmapUtils bitmapUtils = new BitmapUtils(getApplicationContext());
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		// These settings shape the bitmap handed to AvatarLoadCallback, which becomes the shared
		// image.
		config.setBitmapConfig(Bitmap.Config.ARGB_8888);
		config.setShowOriginal(true);
		bitmapUtils.display(savePictureView, path, config, new AvatarLoadCallback(this));
	}
	
	private void bindClickListeners() {
		qqLoginButton.setOnClickListener(this);
		wxLoginButton.setOnClickListener(this);
		weiboLoginButton.setOnClickListener(this);
		chooseAnotherPictureView.setOnClickListener(this);
		shareGrid.setOnItemClickListener(new ShareItemClickListener(this));
	}
	
	private void initViews() {
		loginShareSwitcher = (CustomLinearViewSwitcher)findViewById(R.id.login_share_custom_linear_view_switch);
		qqLoginButton = (ImageView)findViewById(R.id.iv_qq_login);
		wxLoginButton = (ImageView)findViewById(R.id.iv_wx_login);
		weiboLoginButton = (ImageView)findViewById(R.id.iv_wb_login);
		
		LinearLayout loginCenterLayout = (LinearLayout)this.findViewById(R.id.linear_login_center_view);
		shareGrid = (CustomGridView)findViewById(R.id.gv_share_logo);
		savePictureView = (ImageView)findViewById(R.id.iv_save_picture);
		chooseAnotherPictureView = (ImageView)findViewById(R.id.iv_share_another_choose_picture);
		
		ShareAdapter shareAdapter = new ShareAdapter(this);
		shareGrid.setAdapter(shareAdapter);
		initTitleBar();
		// Posted so that the margin is changed only after the layout is attached.
		loginCenterLayout.post(new CenterLayoutRunnable(this, loginCenterLayout));
	}
	
	private void initTitleBar() {
		showHeaderImageNav(getString(R.string.save_and_share), R.drawable.share_back_home_selector, new ShareCloseListener(this));
	}
	
	private void loadLoginIcons() {
		StateListDrawable qqDraw = PhotoUtils.createStateDrawable(R.drawable.login_qq_normal,
				R.drawable.login_qq_pressed);
		qqLoginButton.setImageDrawable(qqDraw);
		
		StateListDrawable wxDraw = PhotoUtils.createStateDrawable(R.drawable.login_wx_normal,
				R.drawable.login_wx_pressed);
		wxLoginButton.setImageDrawable(wxDraw);
		
		StateListDrawable wbDraw = PhotoUtils.createStateDrawable(R.drawable.login_wb_normal,
				R.drawable.login_wb_pressed);
		weiboLoginButton.setImageDrawable(wbDraw);
		StateListDrawable chooseAnotherPictureDraw = PhotoUtils.createStateDrawable(R.drawable.share_another_choose_picture_normal, R.drawable.share_another_choose_picture_pressed);
		chooseAnotherPictureView.setImageDrawable(chooseAnotherPictureDraw);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.relative_login_back_layout:
				finish();
				break;
			case R.id.iv_qq_login:
				qqManager.login();
				break;
			case R.id.iv_wb_login:
				weiboManager.authorize();
				break;
			case R.id.iv_wx_login:
				wxManager.sendAuthRequest();
				break;
			case R.id.iv_share_another_choose_picture:
				// Sends flag 2 to the receiver that ShareCloseListener signals with flag 0.
				finish();
				sendBroadcast(new Intent("com.brirefen.mengyin.receiver.CloseActivityBroadReceiver")
						.putExtra("closeActivityBroadReceiverFlag", 2));
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Weibo share responses reach this method through handleWeiboResponse; only the error code
		// is passed on to the Weibo manager.
		weiboManager.dispatchCallback(baseResp.errCode);
	}

	/**
	 * Called by the WeChat and Weibo callbacks in mode 1: it broadcasts the platform and result
	 * codes, then closes this translucent activity.
	 */
	void sendUnlockShareResult(String platform, int errCode) {
		Intent intent = new Intent("com.brirefen.mengyin.receiver.UnlockShareCallBackReceiver");
		intent.putExtra("unlockSharePlatform", platform);
		intent.putExtra("unlockShareResult", errCode);
		sendBroadcast(intent);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isRecycled is checked so that a bitmap already recycled is not recycled again.
		if (shareBitmap != null && !shareBitmap.isRecycled()) {
			shareBitmap.recycle();
			shareBitmap = null;
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in line with the latest SDK response before both managers read
		// it.
		this.setIntent(intent);
		wxManager.handleIntent(intent);
		weiboManager.getShareApi().handleWeiboResponse(intent, this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both managers see every result; QqManager checks the request and result codes itself.
		qqManager.handleActivityResult(requestCode, resultCode, data);
		weiboManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
