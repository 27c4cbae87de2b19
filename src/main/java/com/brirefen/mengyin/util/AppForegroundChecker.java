/*
 * A lazily created singleton that answers two kinds of question from system services: whether this
 * app's process is in the foreground, and whether and how the device is online. Every network
 * check reads the active NetworkInfo through one helper and treats a null result or a
 * not-connected state as no network.
 */
package com.brirefen.mengyin.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brirefen.mengyin.global.Constant.NetType;

import java.util.List;

/**
 * 应用前台判断及网络状态
 */
public class AppForegroundChecker {

	private static AppForegroundChecker instance;

	public static AppForegroundChecker getInstance() {
		// Lazy creation with no locking, so first use is expected from one thread.
		if (instance == null) {
			instance = new AppForegroundChecker();
		}
		return instance;
	}

	/**
	 * 本应用进程是否在前台
	 */
	public boolean isForeground(Context context) {
		List<RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningAppProcesses();
		// A null process list makes the app count as not in the foreground.
		if (processes != null) {
			for (RunningAppProcessInfo process : processes) {
				// Matches only the process whose name equals the package name; processes of the
				// app with other names are skipped.
				if (context.getPackageName().equals(process.processName)) {
					// Only IMPORTANCE_FOREGROUND counts, so a visible or service importance
					// returns false.
					return process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	private NetworkInfo getActiveNetwork(Context context) {
		return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	}

	public boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	public boolean isWifiConnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 网络类型：wifi、wap、net(非wap的移动网络)、无网络
	 */
	public NetType getNetType(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || !info.isConnected()) {
			return NetType.NONENET;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NetType.WIFI;
		}
		String extra = info.getExtraInfo();
		// A mobile network whose extra info contains "wap" in any case is CMWAP, and any other
		// connected mobile network is CMNET; for example, an extra of "CMWAP" matches and "cmnet"
		// does not.
		if (extra != null && extra.toLowerCase().contains("wap")) {
			return NetType.CMWAP;
		}
		return NetType.CMNET;
	}
}
