/*
 * Splash screen that sends an ad-state request on creation, then schedules a jump to the home
 * screen after three seconds; the start button can trigger the jump early. loadSplash decides what
 * the image shows. It either fades the image in or, when preferences enable splash ads, shows one
 * stored ad in rotation, records its display and requests a fresh ad list. The rotation index is
 * persisted under ADIndex so that the next launch shows the next stored ad.
 */
package com.brirefen.mengyin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.SplashAdInfo;
import com.brirefen.mengyin.database.dao.RecordDisplayAdDao;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant.BaseSet;
import com.brirefen.mengyin.global.Constant.FileInfo;
import com.brirefen.mengyin.http.HttpRequests;
import com.brirefen.mengyin.http.bean.request.RequestAdvertParams;
import com.brirefen.mengyin.util.DeviceInfo;
import com.brirefen.mengyin.util.FileUtils;
import com.brirefen.mengyin.util.PreferenceHelper;

import java.util.List;

/**
 * 启动界面
 *
 */
public class SplashActivity extends BaseFragmentActivity {
	Button startButton;
	ImageView adImage;
	DisplayImageOptions displayOptions;
	BaseApplication app;
	/**
	 * Position in the stored ad list. It is read from preferences in loadSplash, then advanced and
	 * saved right after an ad is chosen.
	 */
	int adIndex = 0;
	PreferenceHelper preferences = new PreferenceHelper();
	String adIndexKey = "ADIndex";
	String lastSplashAdTimeKey = "lastSplashAdTime";
	Handler handler = new Handler();
	/**
	 * Set to true in this class only when the chosen ad was shown straight from the memory cache.
	 */
	boolean finished = false;
	/**
	 * Set when this launch shows an ad from the stored list; the list refresh then leaves it alone.
	 */
	boolean showsStoredAd = false;
	/**
	 * Posted with a three-second delay in scheduleAutoStart.
	 */
	Runnable jumpRunnable = new SplashSkipRunnable(SplashActivity.this);
	ImageView logoImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		app = (BaseApplication) getApplication();
		initViews();
		requestAdvert();
		// The ad-state request goes out before the timer is armed, so it is already in flight when
		// the three-second countdown starts.
		scheduleAutoStart();
	}

	private void initViews() {
		adImage = (ImageView) findViewById(R.id.iv_login);
		startButton = (Button) findViewById(R.id.bt_start);
		logoImage = (ImageView) findViewById(R.id.self_splash_logo);
	}

	private void initDisplayOptions() {
		// Loading, empty-URI and failure states all show the default splash background. Images are
		// cached in memory and on disk, decoded unscaled in RGB_565, and faded in over 200 ms.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_splash_bg)
				.showImageForEmptyUri(R.drawable.default_splash_bg)
				.showImageOnFail(R.drawable.default_splash_bg)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(200, true, true, true))
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	final void loadSplash() {
		boolean isChannelLogo = preferences.getBoolean("isChannelLogo");
		// Ad handling runs only when isChannelLogo has been stored and is false. A missing key, or
		// a stored true, falls through to the plain fade-in.
		if(preferences.contains("isChannelLogo") && !isChannelLogo){
			initDisplayOptions();
			String savePath = FileUtils.getSavePath(FileInfo.TYPE_APP);
			List<SplashAdInfo> splashAdList = null;
			// isSplashScreenAd gates both showing a stored ad and requesting a new list.
			boolean hasSplashAd = preferences
					.getBoolean("isSplashScreenAd");
			if (hasSplashAd) {
				try {
					// A database failure is only printed: splashAdList stays null, so no stored ad
					// is shown, but the list request still goes out below.
					splashAdList = BaseApplication.db
							.findAll(SplashAdInfo.class);
				} catch (DbException e) {
					e.printStackTrace();
				}
				// A stored value of -1 (no index yet) or one past a shrunken list becomes 0.
				adIndex = preferences.getInt(adIndexKey);
				if (adIndex == -1 || splashAdList != null && adIndex >= splashAdList.size())
					adIndex = 0;
				if (splashAdList != null && !splashAdList.isEmpty()) {
					showsStoredAd = true;
					int currentAdId = splashAdList.get(adIndex)
							.getAdvertisementId();
					// The key is built from the ad URL plus a target size derived from the view
					// and the configured cache maximums, so that a bitmap cached under the same
					// URL and size can be found in app.memoryCache.
					ImageSize targetSize = ImageSizeUtils
							.defineTargetSizeForView(new ImageViewAware(adImage), new ImageSize(
									BaseSet.MAX_IMAGE_WIDTH_MEMORY_CACHE, BaseSet.MAX_IMAGE_HEIGHT_MEMORY_CACHE));
					String memoryCacheKey = MemoryCacheUtils.generateKey(splashAdList.get(adIndex).getImageUrl(), targetSize);
					Bitmap bitmapFromMemCache = app.memoryCache.get(memoryCacheKey);
					RecordDisplayAdDao recordDao = new RecordDisplayAdDao();
					// On a cache hit, the ad is shown and its display recorded at once. On a miss,
					// it loads asynchronously, and the DAO and ad id are handed to
					// SplashImageLoadListener.
					if (bitmapFromMemCache != null) {
						adImage.setImageBitmap(bitmapFromMemCache);
						recordDao.recordAdDisplay(currentAdId);
						finished = true;
					} else {
						ImageLoader.getInstance().displayImage(
								splashAdList.get(adIndex).getImageUrl(),
								adImage, displayOptions, new SplashImageLoadListener(SplashActivity.this, 
										recordDao, currentAdId));
					}
					if (adIndex < splashAdList.size()) {
						SplashAdInfo splashAd = splashAdList
								.get(adIndex);
						// The click listener receives the chosen ad and the app save path.
						adImage.setOnClickListener(new SplashAdClickListener(SplashActivity.this, splashAd, savePath));
					}
					// The index advances right after the ad is chosen, so the next launch moves on
					// even if this image never finishes loading.
					advanceAdIndex(splashAdList.size());
				}
			}
			// Uses the application's city code when it is non-empty, otherwise the one last stored
			// under setCityCode.
			String cityCode = TextUtils.isEmpty(app.getCityCode()) ? preferences
					.getString("setCityCode") : app.getCityCode();
			if (hasSplashAd)
				requestSplashAds(savePath, cityCode);
		} else {
			// Without ad handling, the image fades from half to full opacity over one second.
			AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
			animation.setDuration(1000);
			adImage.startAnimation(animation);
		}

	}

	private void scheduleAutoStart() {
		// The start button gets its own skip listener, separate from the timed runnable.
		handler.postDelayed(jumpRunnable, 3000);
		startButton.setOnClickListener(new SkipSplashClickListener(SplashActivity.this));
	}

	/**
	 * Maps 1 to true and any other value to false.
	 */
	boolean toBoolean(int flag) {
		return 1 == flag;
	}

	private void requestAdvert() {
		HttpRequests stateRequests = new HttpRequests(
				new SplashAdStateCallback(SplashActivity.this));
		stateRequests.clientAdvertisementState(BaseSet.PACKAGE_NO);
	}

	void advanceAdIndex(int listSize) {
		// Example: adIndex 2 with 3 ads becomes 3 % 3 = 0, wrapping to the first ad; an empty list
		// resets it to 0. The result is saved so the next launch starts there.
		adIndex++;
		if (listSize > 0) {
			adIndex = adIndex % listSize;
		} else {
			adIndex = 0;
		}
		preferences.saveInt(adIndexKey, adIndex);
	}

	final void goHome() {
		Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
		// Finishing the splash after starting home removes it from the back stack, so back from
		// home does not return here.
		startActivity(intent);
		finish();
	}

	private void requestSplashAds(String savePath, String cityCode) {
		HttpRequests listRequests = new HttpRequests(
				new SplashAdListCallback(SplashActivity.this, savePath));
		// The device's operator name maps to a channel code of 01, 02 or 03 for three known names,
		// and to an empty string for a fourth. Any other name is passed through unchanged.
		String operator = DeviceInfo.getOperatorName();
		String channel = operator;
		if (operator.equals("\u4e2d\u56fd\u79fb\u52a8")) {
			channel = "01";
		} else if (operator.equals("\u4e2d\u56fd\u8054\u901a")) {
			channel = "02";
		} else if (operator.equals("\u4e2d\u56fd\u7535\u4fe1")) {
			channel = "03";
		} else if (operator.equals("\u65e0\u5361")) {
			channel = "";
		}
		listRequests.clientRequestSplashScreenList(new RequestAdvertParams(
				cityCode, channel));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes these key codes, so the splash stays until the timer or the
		// start button moves on.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				|| (keyCode == KeyEvent.KEYCODE_HOME)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public Activity getActivity() {
		return SplashActivity.this;
	}
}
