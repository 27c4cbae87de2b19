/*
 * Response wrapper whose only content is the app's AppInfo, read through getApp.
 */
package com.brirefen.mengyin.http.bean.respond;

import com.brirefen.mengyin.bean.AppInfo;

/**
 * 功能描述：应用详情
 */
public class RespondAppDetail {
	private AppInfo app;

	public AppInfo getApp() {
		return app;
	}
}
