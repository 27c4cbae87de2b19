/*
 * Reports how many times an advertisement was shown, together with the inherited device fields.
 */
package com.brirefen.mengyin.http.bean.request;

/**
 * 功能描述：客户端记录广告展示次数
 */
public class RequestRecordDisplayAd extends RequestStatisticCommon {
	int advertisementId;
	/**
	 * A count of displays, not a duration.
	 */
	int time;//展示次数

	public void setAdvertisementId(int advertisementId) {
		this.advertisementId = advertisementId;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
