/*
 * Holds the process-wide state the screens share and sets it up in onCreate. That covers the
 * database, the image loader and its cache, the request parameters, the stored user id, the
 * pending app statistics and a first location request. Location runs as a chain: setLocationOption
 * takes a last-known or single fresh fix, onFix keeps only the first, nameLocation geocodes it on
 * the task pool and saves it, and sendLocationMessage tells the registered handler. Screens
 * register through addActivity, so finishActivity can close them all before ending the process.
 */
package com.brirefen.mengyin.global;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.brirefen.mengyin.bean.AppStatisticInfo;
import com.brirefen.mengyin.callback.ToggleListener;
import com.brirefen.mengyin.database.DatabaseConfigHolder;
import com.brirefen.mengyin.database.dao.AppStatisticDao;
import com.brirefen.mengyin.download.DownloadManager;
import com.brirefen.mengyin.download.DownloadService;
import com.brirefen.mengyin.util.CrashHandler;
import com.brirefen.mengyin.util.DeviceInfo;
import com.brirefen.mengyin.util.PreferenceHelper;
import com.lidroid.xutils.DbUtils;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局Application：数据库、图片缓存、定位、下载服务及界面管理
 */
public class BaseApplication extends Application {

	/**
	 * Set in onCreate; baseInstance returns null before then.
	 */
	private static BaseApplication instance;

	// 本地数据库
	public static DbUtils db;

	// Universal Image Loader的内存缓存，界面先查它再决定是否异步加载
	public MemoryCache memoryCache;

	// 后台任务线程池，最多同时运行3个任务
	public ExecutorService limitedTaskExecutor = Executors.newFixedThreadPool(3);

	// 应用下载管理，checkDownloadService之后可用
	public DownloadManager downloadManager;
	/**
	 * Created with the application; checkDownloadService asks it for the manager.
	 */
	private DownloadService downloadService = new DownloadService();

	// 需要上报下载、安装、激活的应用；统计定时任务在另一线程遍历它
	public List<AppStatisticInfo> appStatisticInfoList = new CopyOnWriteArrayList<AppStatisticInfo>();

	// 前后台切换监听：回到前台时onForeground，离开时onBackground
	public ToggleListener runningPackNameListener;

	/**
	 * Loaded from preferences at start; set to -1 on logout.
	 */
	private int userId;

	/**
	 * Open screens in the order they were added, each kept once.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();

	// 裁剪后交给编辑界面的图片
	private Bitmap bitmap;

	/**
	 * Fixes handled since the last reset; only the first fix of a request is used.
	 */
	public int fixFrequency = 0;
	// 定位结果回调：what=1成功，what=0失败
	private Handler handler;
	private double latitude;
	private double longitude;
	private String province;
	private String city;
	private String district;
	private String detailAddr;
	private Geocoder geocoder;

	/**
	 * Receives the one update asked for by requestSingleUpdate and handles it the same way as a
	 * last-known fix.
	 */
	private LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			onFix(location);
		}
	};
	// 定位超时：请求10秒后仍无位置即算失败
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private Runnable fixTimeout = new Runnable() {
		@Override
		public void run() {
			// A zero count means no fix has arrived, so the pending request is dropped and failure
			// is reported; after any fix, this does nothing.
			if (fixFrequency == 0) {
				stopLocationUpdates();
				sendLocationMessage(Constant.Handler.fixedLocationFail);
			}
		}
	};

	public static BaseApplication baseInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first: Constant and the utilities read the instance when their classes load.
		instance = this;
		CrashHandler.getInstance().init();
		// Opened before the stored statistics are read below.
		db = DbUtils.create(new DatabaseConfigHolder(this).getDaoConfig());
		initImageLoader();

		Constant.BaseRequestParams.phoneModel = DeviceInfo.getDeviceModel();
		Constant.BaseRequestParams.softwareVersion = DeviceInfo.getVersionCode();
		Constant.BaseRequestParams.androidVersion = DeviceInfo.getSdkVersion();

		// Read once at start; later changes go through setUserId.
		userId = new PreferenceHelper().getInt(Constant.SharedPreferSaveKey.USER_ID);

		// 载入未完成上报的应用统计
		AppStatisticDao dao = new AppStatisticDao();
		List<AppStatisticInfo> statistics = dao.findAllStatistics();
		if (statistics != null) {
			for (AppStatisticInfo info : statistics) {
				// Each statistic gets its condition rows, found by package name, before it joins
				// the shared list.
				info.setAppConditionList(dao.findConditionsByPackage(info.getAppPackageName()));
				appStatisticInfoList.add(info);
			}
		}

		geocoder = new Geocoder(this);
		setLocationOption();
	}

	/**
	 * The memory-cache image size is the screen size, the same size the screens use to build
	 * their cache keys. Images are kept in memory and on disk unless a caller's options say
	 * otherwise, so a preloaded image is found later.
	 */
	private void initImageLoader() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Constant.BaseSet.MAX_IMAGE_WIDTH_MEMORY_CACHE = dm.widthPixels;
		Constant.BaseSet.MAX_IMAGE_HEIGHT_MEMORY_CACHE = dm.heightPixels;
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.memoryCacheExtraOptions(dm.widthPixels, dm.heightPixels)
				.defaultDisplayImageOptions(options)
				.build());
		memoryCache = ImageLoader.getInstance().getMemoryCache();
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void addActivity(Activity activity) {
		// onStart adds again on every start, so an activity is kept once
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * 关闭所有界面并结束进程（退出应用，或崩溃后等待重启）
	 */
	public void finishActivity() {
		// Finishes every registered screen; killProcess then ends the process, so nothing after it
		// runs.
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * 界面回到前台(true)或停止(false)时调用
	 */
	public void setRunningPackName(boolean running) {
		// Nothing happens when no listener is set.
		if (runningPackNameListener != null) {
			if (running) {
				runningPackNameListener.onForeground();
			} else {
				runningPackNameListener.onBackground();
			}
		}
	}

	public void setRunningPackNameListener(ToggleListener listener) {
		this.runningPackNameListener = listener;
	}

	// 确保下载服务在运行，并取得下载管理
	public void checkDownloadService() {
		// Assigns downloadManager, which stays null until this is called.
		downloadManager = downloadService.getDownloadManager(this);
	}

	public void stopService() {
		downloadService.stopService(this);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 开始定位：先取可用定位源最近一次的位置，没有时向网络或GPS定位源请求一次。
	 * No provider, or no permission, reports failure (what=0) at once; no position within 10 s, then.
	 */
	public void setLocationOption() {
		LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
		try {
			// Only enabled providers are listed, and the first one with a stored position wins,
			// whatever its age.
			List<String> providers = manager.getProviders(true);
			for (String provider : providers) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					onFix(location);
					return;
				}
			}
			// Network is preferred over GPS for the single request; when neither is enabled,
			// failure is reported at once.
			String provider = providers.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
					: providers.contains(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
			if (provider == null) {
				sendLocationMessage(Constant.Handler.fixedLocationFail);
			} else {
				manager.requestSingleUpdate(provider, locationListener, Looper.getMainLooper());
				// Removing first keeps only one timeout pending when setLocationOption is called
				// again.
				mainHandler.removeCallbacks(fixTimeout);
				mainHandler.postDelayed(fixTimeout, 10000);
			}
		} catch (SecurityException e) {
			sendLocationMessage(Constant.Handler.fixedLocationFail);
		}
	}

	/**
	 * 定位已完成，开始周边检索：结束尚未返回的定位请求
	 */
	public void stopLocationUpdates() {
		((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(locationListener);
	}

	private void onFix(Location location) {
		// The count rises on every call, so only the first call sees 0. A last-known fix followed
		// by a listener fix keeps the first, and the nonzero count also disarms the timeout.
		if (fixFrequency++ > 0) {
			return;
		}
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		// Geocoder may go to the network, so the address is looked up off the main thread
		limitedTaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				nameLocation();
			}
		});
	}

	/**
	 * Names the fix with Geocoder and keeps it in the preferences. A fix without an address
	 * still counts as success: the coordinates are what the position search needs.
	 */
	private void nameLocation() {
		PreferenceHelper preferences = new PreferenceHelper();
		try {
			// Asks for at most one address. An IOException leaves the address fields as they were.
			List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
			if (addresses != null && !addresses.isEmpty()) {
				Address address = addresses.get(0);
				province = address.getAdminArea();
				// City falls back to the province, and district to an empty string, when the
				// address lacks them.
				city = address.getLocality() != null ? address.getLocality() : province;
				district = address.getSubLocality() != null ? address.getSubLocality() : "";
				detailAddr = address.getAddressLine(0);
				preferences.saveString("setProvince", province);
				preferences.saveString("setCity", city);
				preferences.saveString("setDetailAddress", detailAddr);
				// The city name is also saved under the city code key.
				preferences.saveString("setCityCode", city);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Coordinates and the fixed flag are saved, and success is sent, even when no address was
		// found.
		preferences.saveString("setLatitude", String.valueOf(latitude));
		preferences.saveString("setLongitude", String.valueOf(longitude));
		preferences.saveBoolean("fixedPosition", true);
		sendLocationMessage(Constant.Handler.fixedLocationSuccess);
	}

	private void sendLocationMessage(int what) {
		// Read once into a local because this runs on a pool thread while setHandler may change
		// the field between the check and the send.
		Handler target = handler;
		if (target != null) {
			target.sendEmptyMessage(what);
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getDetailAddr() {
		return detailAddr;
	}

	// Geocoder gives no city code, so the city name stands in for it.
	public String getCityCode() {
		return city;
	}
}
