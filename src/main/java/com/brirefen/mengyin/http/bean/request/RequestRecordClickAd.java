/*
 * Reports one click on an advertisement, identified by its id, together with the inherited device
 * fields.
 */
package com.brirefen.mengyin.http.bean.request;

/**
 * 功能描述：客户端记录广告点击
 */
public class RequestRecordClickAd extends RequestStatisticCommon {
	int advertisementId;

	public void setAdvertisementId(int advertisementId) {
		this.advertisementId = advertisementId;
	}
}
