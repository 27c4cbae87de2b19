/*
 * An advertisement that may also carry a full app record; null when none.
 */
package com.brirefen.mengyin.bean;

/**
 * 发现页广告：可带完整的应用信息
 */
public class DiscoveryAdInfo extends AdvertInfo {

	private AppInfo app;

	public AppInfo getApp() {
		return app;
	}
}
