/*
 * Wraps the discovery advert list from a response, returning the stored list as is.
 */
package com.brirefen.mengyin.http.bean.respond;

import com.brirefen.mengyin.bean.DiscoveryAdInfo;

import java.util.List;

public class RespondDiscoveryAdList {
	/**
	 * The field is named discoveryAdDetailVOList but its accessors use the advertisementList name,
	 * so callers handle it like the other advert list responses.
	 */
	private List<DiscoveryAdInfo> discoveryAdDetailVOList;

	public List<DiscoveryAdInfo> getAdvertisementList() {
		return discoveryAdDetailVOList;
	}

	public void setAdvertisementList(List<DiscoveryAdInfo> discoveryAdDetailVOList) {
		this.discoveryAdDetailVOList = discoveryAdDetailVOList;
	}

	@Override
	public String toString() {
		return "RespondDiscoveryAdList{" +
				"advertisementList=" + discoveryAdDetailVOList +
				'}';
	}
}
