/*
 * Base of the statistic requests, holding the device's IMEI and MAC address and the package
 * number; each subclass adds only its event-specific field.
 */
package com.brirefen.mengyin.http.bean.request;

/**
 * 功能描述：统计请求的公共参数（设备标识与包编号）
 */
public class RequestStatisticCommon {
	String imeiCode;
	String macAddress;
	/**
	 * An int here, unlike the String packageNo in RequestLogin.
	 */
	int packageNo;//包编号

	public void setImeiCode(String imeiCode) {
		this.imeiCode = imeiCode;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setPackageNo(int packageNo) {
		this.packageNo = packageNo;
	}
}
