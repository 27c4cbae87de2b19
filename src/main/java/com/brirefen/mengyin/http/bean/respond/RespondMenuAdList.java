/*
 * Wraps the menu advert list from a response; the list is stored and returned as is and is null
 * until set. The toString text prints it through the list's own toString.
 */
package com.brirefen.mengyin.http.bean.respond;

import com.brirefen.mengyin.bean.MenuAdInfo;

import java.util.List;

public class RespondMenuAdList {
	private List<MenuAdInfo> advertisementList;

	public List<MenuAdInfo> getAdvertisementList() {
		return advertisementList;
	}

	public void setAdvertisementList(List<MenuAdInfo> advertisementList) {
		this.advertisementList = advertisementList;
	}

	@Override
	public String toString() {
		return "RespondMenuAdList{" +
				"advertisementList=" + advertisementList +
				'}';
	}
}
