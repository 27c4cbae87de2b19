/*
 * Static helpers that read app version data from the package manager, device identifiers and SIM
 * and carrier data from the telephony service, and the Wi-Fi MAC address, and that find a browser
 * activity for opening links. All share one application context captured when the class loads.
 * Most getters turn blank results into an empty string, so callers get non-null values;
 * getSimSerialNumber returns "0" instead, and the two version getters log and return 0 or "" when
 * the package lookup fails. openUrlInBrowser relies on getBrowserActivityInfo to pick an explicit
 * target.
 */
package com.brirefen.mengyin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.global.BaseApplication;

import java.util.List;

/**
 * 该类主要用于获取一些设备的基本信息，如应用程序版本信息、设备描述信息、运营商信息、sim信息、设备厂家、IMEI、 IMSI、手机号码、
 * Mac 地址 等。该类为静态方法，直接调用即可。
 */
public class DeviceInfo {

	/**
	 * Taken once at class initialization and used by every method, so if the application instance
	 * is null then, each of those methods throws.
	 */
	public static Context context = BaseApplication.baseInstance();

	// --------------------------应用程序基本信息------------------------------------//

	// 获取应用相关信息（如版本序号、版本名称）

	// 获得软件版本号（对应PackageInfo中的versionCode）
	public static int getVersionCode() {

		// Returned as 0 when the package lookup fails.
		int verCode = 0;

		try {

			verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

		} catch (PackageManager.NameNotFoundException e) {

			LogUtils.e("获取软件版本异常" + e.getMessage());
		}

		return verCode;
	}

	// 获取软件版本名称
	public static String getVersionName() {

		String verName = "";

		try {

			verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

		} catch (PackageManager.NameNotFoundException e) {

			LogUtils.e("获取软件版本名称异常" + e.getMessage());
		}

		return verName;
	}

	// -------------------设备相关的信息----------------------------//

	// 获得手机系统版本
	public static int getSdkVersion() {

		return android.os.Build.VERSION.SDK_INT;
	}

	// 获取运营商信息
	public static String getOperatorName() {

		String operatorName = "";

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// A value shorter than three characters leaves nothing after the prefix, so it gets the
		// no-card label, the same as an absent SIM.
		if (TelephonyManager.SIM_STATE_ABSENT == telephonyManager.getSimState()
				|| telephonyManager.getNetworkOperator().length() < 3) {

			operatorName = "无卡";
		}

		else {

			try {

				// Takes everything after the first three characters, strips non-digits and parses
				// the rest; "46001" gives 1, which falls in the second group. An empty remainder
				// makes parseInt throw, which is caught below, and a number matching no case
				// leaves the empty string.
				switch (Integer.parseInt(
						telephonyManager.getNetworkOperator()
								.substring(3).replaceAll("[^0-9]", "")))
				{

				case 0:
				case 2:
				case 4:
				case 7:
				case 8:

					operatorName = "中国移动";
					break;

				case 1:
				case 6:
				case 9:

					operatorName = "中国联通";
					break;

				case 3:
				case 5:
				case 11:

					operatorName = "中国电信";
					break;
				}

			} catch (Exception e) {
				operatorName = "";
			}
		}

		return operatorName;
	}

	// 获取本机号码
	public static String getPhoneNumber() {

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		String phoneNumber = telephonyManager.getLine1Number();

		// A null or blank number becomes empty; otherwise surrounding spaces are trimmed.
		if (StringUtils.isBlank(phoneNumber)) {

			phoneNumber = "";

		} else {

			phoneNumber = phoneNumber.trim();
		}

		return phoneNumber;
	}

	// 获得手机型号，ex:MI 2S
	public static String getDeviceModel() {

		String model = android.os.Build.MODEL;

		if (StringUtils.isBlank(model)) {

			model = "";
		}

		return model;
	}

	// 获得手机品牌，ex：Xiaomi
	public static String getDeviceBrand() {

		String brand = android.os.Build.BRAND;

		if (StringUtils.isBlank(brand)) {

			brand = "";
		}

		return brand;
	}

	public static String getImei() {

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		String imei = telephonyManager.getDeviceId();

		if (StringUtils.isBlank(imei)) {

			imei = "";
		}

		return imei;
	}

	public static String getImsi() {

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		String imsi = telephonyManager.getSubscriberId();

		if (StringUtils.isBlank(imsi)) {

			imsi = "";
		}

		return imsi;
	}

	// 条码、唯一串号(有的地方可能会没有)
	public static String getSimSerialNumber() {

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		String simSerialNumber = telephonyManager.getSimSerialNumber();

		if (StringUtils.isBlank(simSerialNumber)) {

			// Unlike the other getters, a blank serial yields "0" rather than an empty string.
			simSerialNumber = "0";
		}

		return simSerialNumber;
	}

	public static String getMacAddress() {

		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		WifiInfo wifiInfo = wifiManager.getConnectionInfo();

		String macAddr = wifiInfo.getMacAddress();

		if (StringUtils.isBlank(macAddr)) {

			macAddr = "";
		}

		return macAddr;
	}

	// 通过隐式Intent获取一个用于显示网页的activity
	public static ActivityInfo getBrowserActivityInfo() {

		Intent tmpIntent = new Intent(Intent.ACTION_VIEW);
		tmpIntent.addCategory(Intent.CATEGORY_DEFAULT);
		tmpIntent.addCategory(Intent.CATEGORY_BROWSABLE);

		Uri uri;
		// A bare http scheme URI is enough to match activities that handle web links.
		String prefix = "http://";

		uri = Uri.parse(prefix);
		tmpIntent.setDataAndType(uri, null);

		PackageManager manager = context.getPackageManager();
		List<ResolveInfo> matches = manager.queryIntentActivities(tmpIntent,
				PackageManager.GET_INTENT_FILTERS);

		// The first match is used; null is returned when nothing handles web links.
		if (matches != null && !matches.isEmpty()) {

			ResolveInfo match = matches.get(0);
			return match.activityInfo;

		}

		return null;
	}

	// 通过隐式Intent使用浏览器打开url
	public static void openUrlInBrowser(Activity activity, String url) {

		ActivityInfo ai = getBrowserActivityInfo();

		// 找到系统默认的可以显示网页的浏览器，直接使用
		if (ai != null) {

			String packageName = ai.packageName;
			String activityName = ai.name;
			Intent intent = new Intent();
			// Naming the component explicitly skips any chooser and sends the URL straight to the
			// activity found above.
			intent.setClassName(packageName, activityName);
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setData(Uri.parse(url));
			activity.startActivity(intent);

			// 没有找到可以用来显示网页的浏览器，交给系统处理
		} else {

			// Without an explicit target, the system resolves the view intent itself.
			Intent newIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			activity.startActivity(newIntent);
		}
	}

}
