/*
 * Holds an exception-log report sent over HTTP, filled by setters and read back by getters with no
 * checks or conversion. The two version numbers are ints, so an unset one reads as 0, while unset
 * strings stay null.
 */
package com.brirefen.mengyin.http.bean.request;

/**
 * 功能描述：http请求参数：添加异常日志
 */
public class RequestAddExceptionLog {
	private String exceptionCode ;//异常日志号
	private String exceptionName ;//App名字
	private int androidVersion;
	private int softwareVersion;
	private String gateway;
	private String phoneModel;
	private String exceptionLog;
	/**
	 * The record date is kept as a plain string, so no date format is checked or applied here.
	 */
	private String recordDate;
	
	public String getExceptionCode() {
		return exceptionCode;
	}
	public void setExceptionCode(String exceptionCode) {
		this.exceptionCode = exceptionCode;
	}
	public String getExceptionName() {
		return exceptionName;
	}
	public void setExceptionName(String exceptionName) {
		this.exceptionName = exceptionName;
	}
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
	public String getGateway() {
		return gateway;
	}
	public void setGateway(String gateway) {
		this.gateway = gateway;
	}
	public String getPhoneModel() {
		return phoneModel;
	}
	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}
	public String getExceptionLog() {
		return exceptionLog;
	}
	public void setExceptionLog(String exceptionLog) {
		this.exceptionLog = exceptionLog;
	}
	public String getRecordDate() {
		return recordDate;
	}
	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}
	@Override
	public String toString() {
		// The text starts with the label clientAddExceptionLog and lists the six fields from
		// androidVersion to recordDate; exceptionCode and exceptionName are not included, so they
		// never appear in this output.
		return "clientAddExceptionLog [androidVersion=" + androidVersion
				+ ", softwareVersion=" + softwareVersion + ", gateway="
				+ gateway + ", phoneModel=" + phoneModel + ", exceptionLog="
				+ exceptionLog + ", recordDate=" + recordDate + "]";
	}
	
}
