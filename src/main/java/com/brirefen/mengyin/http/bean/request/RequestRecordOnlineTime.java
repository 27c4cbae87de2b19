/*
 * Reports how long the client was used, in milliseconds, with the inherited device fields.
 */
package com.brirefen.mengyin.http.bean.request;

/**
 * 功能描述：客户端记录在线时长
 */
public class RequestRecordOnlineTime extends RequestStatisticCommon {
	long useTime;//使用时长（毫秒）

	public void setUseTime(long useTime) {
		this.useTime = useTime;
	}
}
