// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): page and session statistics are not
// collected; the calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
