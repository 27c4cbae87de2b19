/*
 * Wraps the advert list from a response; the getter returns the stored list itself, which is null
 * until set.
 */
package com.brirefen.mengyin.http.bean.respond;

import com.brirefen.mengyin.bean.AdvertInfo;

import java.util.List;

public class RespondAdvert {
	private List<AdvertInfo> advertisementList;

	public List<AdvertInfo> getAdvertisementList() {
		return advertisementList;
	}

	public void setAdvertisementList(List<AdvertInfo> advertisementList) {
		this.advertisementList = advertisementList;
	}
}
