/*
 * Wraps the splash-screen advert list; the stored list is returned as is and is null until set.
 * The toString text labels the output RespondSplashScreenImageList.
 */
package com.brirefen.mengyin.http.bean.respond;

import com.brirefen.mengyin.bean.SplashAdInfo;

import java.util.List;

public class RespondSplashAdList {
	private List<SplashAdInfo> advertisementList;

	public List<SplashAdInfo> getAdvertisementList() {
		return advertisementList;
	}

	public void setAdvertisementList(List<SplashAdInfo> advertisementList) {
		this.advertisementList = advertisementList;
	}

	@Override
	public String toString() {
		return "RespondSplashScreenImageList{" +
				"advertisementList=" + advertisementList +
				'}';
	}
}
