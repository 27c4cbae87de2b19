// Replacement for xUtils 2 LogUtils (own code written from the callers): logs to android.util.Log, tagged with the calling class, method and line.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	private static String tag() {
		StackTraceElement e = new Throwable().getStackTrace()[2];
		String name = e.getClassName();
		return name.substring(name.lastIndexOf('.') + 1) + "." + e.getMethodName() + "(L:" + e.getLineNumber() + ")";
	}

	/**
	 * Always logs; xUtils 2 first checks allowD, true by default.
	 */
	public static void d(String content) {
		Log.d(tag(), content);
	}

	public static void i(String content) {
		Log.i(tag(), content);
	}

	public static void e(String content) {
		Log.e(tag(), content);
	}

	public static void e(String content, Throwable tr) {
		Log.e(tag(), content, tr);
	}
}
