/*
 * Static queries about device state through the application context: external storage mount, an
 * installed app's version code, whether a service class is running, and the active network.
 * Failures and missing information are turned into defaults, false or -1, rather than thrown.
 */
package com.brirefen.mengyin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.global.BaseApplication;

import java.util.List;

/**
 * 设备工具类
 */
@SuppressLint("DefaultLocale")
public class DeviceUtils {
	
	/**
	 * Captured when the class loads, so the application instance must exist before any of these
	 * methods is first called.
	 */
	private static Context appContext = BaseApplication.baseInstance();
	
	/**
	 * 判断SDCARD是否可用
	 */
	public static boolean isSdcardMounted() {
		boolean exists = false;
		try {
			// Only the fully mounted state counts; a read-only mount gives false.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				exists = true;
			}
		} catch (Exception e) {
			LogUtils.i("sdcard不可用");
		}

		return exists;
	}
	
	/**
	 * 取得App versionCode
	 */
	public static int getAppVersionCode(String packageName) {
		// An empty name, or a package that is not installed (its lookup exception is caught),
		// gives -1.
		if(!TextUtils.isEmpty(packageName)){
			try {
				PackageManager manager = appContext.getPackageManager();
				if (manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES) != null) {
					return manager.getPackageInfo(packageName, 0).versionCode;
				}
			} catch (Exception e) {
			}
		}
		return -1;
	}
	
	/**
	 * 服务是否运行
	 */
	public static boolean isServiceRunning(String className) {
		// Used by DownloadService to decide whether to start or stop itself. An exact class-name
		// match against any running service counts.
		boolean isRun = false;
		
		ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
		if (serviceList != null && serviceList.size()!=0) {
			for (RunningServiceInfo serviceInfo : serviceList) {
				if (className.equals(serviceInfo.service.getClassName())) {
					isRun = true;
					break;
				}
			}
		}
			return isRun;
	}
	
	/**
	 * 当前是否有wifi连接
	 */
	public static boolean isWifiConnected(){
		boolean isConnect = false;

		ConnectivityManager manager = (ConnectivityManager) appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// Only the active network is checked, so Wi-Fi that is up while another network is active
		// gives false.
		if (networkInfo != null
				&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			isConnect = true;
		}
		return isConnect;
	}
	
	/**
	 * 当前是否有连接
	 */
	public static boolean isNetworkConnected(){
		boolean isConnect = false;

		try {
			ConnectivityManager manager = (ConnectivityManager) appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				NetworkInfo networkInfo = manager.getActiveNetworkInfo();
				// Both the connected flag and the CONNECTED state must hold.
				if (networkInfo != null && networkInfo.isConnected()) {
					if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
						isConnect = true;
					}
				}
			}

		} catch (Exception e) {
		}
		return isConnect;
	}

}
