/*
 * Collects device and install details for an HTTP request: identifiers, phone model and system,
 * software version, region and SIM-related codes, each stored exactly as given by its setter.
 * Nothing is validated or derived here; numeric fields read as 0 until set and string fields as
 * null. The toString text prints all eleven fields, so it includes the phone number, IMEI, IMSI,
 * ICCID and MAC values.
 */
package com.brirefen.mengyin.http.bean.request;

/**
 * 功能描述：http请求初始化参数：安装详情
 * 包名：com.brirefen.mengyin.http.bean.request  
 * 类名: RequestInstallDetails
 */
public class RequestInstallDetails {
	/**
	 * Fields have package access, so other classes in this package can read and write them
	 * directly as well as through the accessors.
	 */
	String gateway;
	String imeiCode;
	String macAddress;
	int packageNo;//包编号
	String phoneModel;//手机型号
	/**
	 * The phone system is an int while the phone model is a string, so the two are set and
	 * compared in different forms.
	 */
	int phoneSystem;
	int softwareVision;//软件版本
	String userRegion;//用户地区
	String phoneNum ;//手机号码
	String imsiCode ;//IMSI Code
	String iccidCode ;//ICCID Code
	
	public String getGateway() {
		return gateway;
	}
	public void setGateway(String gateway) {
		this.gateway = gateway;
	}
	public String getImeiCode() {
		return imeiCode;
	}
	public void setImeiCode(String imeiCode) {
		this.imeiCode = imeiCode;
	}
	public String getMacAddress() {
		return macAddress;
	}
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
	public int getPackageNo() {
		return packageNo;
	}
	public void setPackageNo(int packageNo) {
		this.packageNo = packageNo;
	}
	public String getPhoneModel() {
		return phoneModel;
	}
	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}
	public int getPhoneSystem() {
		return phoneSystem;
	}
	public void setPhoneSystem(int phoneSystem) {
		this.phoneSystem = phoneSystem;
	}
	public int getSoftwareVision() {
		return softwareVision;
	}
	public void setSoftwareVision(int softwareVision) {
		this.softwareVision = softwareVision;
	}
	public String getUserRegion() {
		return userRegion;
	}
	public void setUserRegion(String userRegion) {
		this.userRegion = userRegion;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public String getImsiCode() {
		return imsiCode;
	}
	public void setImsiCode(String imsiCode) {
		this.imsiCode = imsiCode;
	}
	public String getIccidCode() {
		return iccidCode;
	}
	public void setIccidCode(String iccidCode) {
		this.iccidCode = iccidCode;
	}
	@Override
	public String toString() {
		// The text is labelled ClientInstallDetails and lists the fields in declaration order.
		return "ClientInstallDetails [gateway=" + gateway + ", imeiCode="
				+ imeiCode + ", macAddress=" + macAddress + ", packageNo="
				+ packageNo + ", phoneModel=" + phoneModel + ", phoneSystem="
				+ phoneSystem + ", softwareVision=" + softwareVision
				+ ", userRegion=" + userRegion + ", phoneNum=" + phoneNum
				+ ", imsiCode=" + imsiCode + ", iccidCode=" + iccidCode + "]";
	}
	
	
}
