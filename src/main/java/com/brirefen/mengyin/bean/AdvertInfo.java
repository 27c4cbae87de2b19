/*
 * Holds one advertisement record as sent by the server, mapped to columns by the annotations.
 * Subclasses such as the splash and menu ads add only their own table.
 */
package com.brirefen.mengyin.bean;

import com.lidroid.xutils.db.annotation.Column;

/**
 * 广告信息，服务端advertisementList的元素；开屏、菜单、轮播等广告在此基础上各自建表
 */
public class AdvertInfo extends EntityBase {
	/**
	 * The server's id for the ad, kept apart from the inherited local primary key.
	 */
	@Column(column = "advertisement_id")
	int advertisementId;
	@Column(column = "image_url")
	String imageUrl;
	@Column(column = "redirect_url")
	String redirectUrl;
	/**
	 * Text on the wire; callers parse it with Integer.parseInt when it is not empty.
	 */
	@Column(column = "app_id")
	String appId;

	public int getAdvertisementId() {
		return advertisementId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public String getAppId() {
		return appId;
	}
}
