/*
 * Wraps the circulation advert list from a response; the getter returns the stored list itself,
 * which is null until set. The toString text delegates to the list's own toString.
 */
package com.brirefen.mengyin.http.bean.respond;

import com.brirefen.mengyin.bean.CirculationAdInfo;

import java.util.List;

public class RespondCirculationAdList {
	private List<CirculationAdInfo> advertisementList;

	public List<CirculationAdInfo> getAdvertisementList() {
		return advertisementList;
	}

	public void setAdvertisementList(List<CirculationAdInfo> advertisementList) {
		this.advertisementList = advertisementList;
	}

	@Override
	public String toString() {
		return "RespondCirculationAdList{" +
				"advertisementList=" + advertisementList +
				'}';
	}
}
