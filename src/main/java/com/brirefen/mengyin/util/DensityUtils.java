/*
 * Converts dp and sp values to whole pixels using the display metrics of the application context.
 */
package com.brirefen.mengyin.util;

import android.content.Context;
import android.content.res.Resources;

import com.brirefen.mengyin.global.BaseApplication;

public class DensityUtils {
	
	private static Context context = BaseApplication.baseInstance();

	public static int dipToPx(float dp) {

		// densityDpi/160 gives the scale; at 480 dpi it is 3.0, so 10 dp becomes (int)(30.5) = 30,
		// and the +0.5 rounds to nearest.
		final float scale = context.getResources().getDisplayMetrics().densityDpi / 160.0f;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px
	 */
	public static int spToPx(float spValue) {

		Resources mResources;

		// Falls back to system resources when no application instance existed at class load;
		// dipToPx has no such fallback.
		if (context == null) {

			mResources = Resources.getSystem();

		} else {
            
			mResources = context.getResources();
		}

		float scaledDensity = mResources.getDisplayMetrics().scaledDensity;

		return (int) (spValue * scaledDensity + 0.5f);

	}
}
