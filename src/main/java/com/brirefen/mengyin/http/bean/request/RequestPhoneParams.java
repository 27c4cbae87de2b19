/*
 * Holds the Android version, software version and phone model sent with phone-related requests,
 * each taking its starting value from Constant.BaseRequestParams.
 */
package com.brirefen.mengyin.http.bean.request;

import com.brirefen.mengyin.global.Constant;

/**
 * 功能描述：手机信息相关Http请求参数
 * 包名：com.brirefen.mengyin.http.bean.request  
 */
public class RequestPhoneParams {
	/**
	 * These defaults are read once for each instance when it is constructed, so a later change to
	 * the Constant values does not reach objects already built. Each field can still be overridden
	 * through its public field or its setter.
	 */
	public int androidVersion = Constant.BaseRequestParams.androidVersion;//android版本
	public int softwareVersion = Constant.BaseRequestParams.softwareVersion;//软件版本号
	public String phoneModel = Constant.BaseRequestParams.phoneModel;//手机型号
	
	
	
	public int getAndroidVersion() {
		return androidVersion;
	}
	public void setAndroidVersion(int androidVersion) {
		this.androidVersion = androidVersion;
	}
	public int getSoftwareVersion() {
		return softwareVersion;
	}
	public void setSoftwareVersion(int softwareVersion) {
		this.softwareVersion = softwareVersion;
	}
	public String getPhoneModel() {
		return phoneModel;
	}
	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}
	@Override
	public String toString() {
		return "RequestPhoneParame [androidVersion=" + androidVersion
				+ ", softwareVersion=" + softwareVersion + ", phoneModel="
				+ phoneModel + "]";
	}
	
	
}
