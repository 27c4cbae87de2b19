/*
 * Holds one software version record in memory: a forced-upgrade flag, a download path, a product
 * version string, an integer software version and a text description. It has no database
 * annotations and no logic beyond getters, setters and a bracketed toString.
 */
package com.brirefen.mengyin.bean;

public class VersionInfo {
	
	/**
	 * An int rather than a boolean, so it reads 0 until set and callers test it by value.
	 */
	private int isConstraint;                //是否强制升级
	private String fileDownloadPath;         //文件的下载路径
	private String productVersion;           //产品的版本
	/**
	 * An int, while productVersion is a String, so only this field can be compared with < or >.
	 */
	private int softwareVersion;             //软件的版本
	private String versionInfo;              //版本的相关信息
	public int getIsConstraint() {
		return isConstraint;
	}
	public void setIsConstraint(int isConstraint) {
		this.isConstraint = isConstraint;
	}
	public String getFileDownloadPath() {
		return fileDownloadPath;
	}
	public void setFileDownloadPath(String fileDownloadPath) {
		this.fileDownloadPath = fileDownloadPath;
	}
	public String getProductVersion() {
		return productVersion;
	}
	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}
	public int getSoftwareVersion() {
		return softwareVersion;
	}
	public void setSoftwareVersion(int softwareVersion) {
		this.softwareVersion = softwareVersion;
	}
	public String getVersionInfo() {
		return versionInfo;
	}
	public void setVersionInfo(String versionInfo) {
		this.versionInfo = versionInfo;
	}
	@Override
	public String toString() {
		return "VersionInfo [isConstraint=" + isConstraint
				+ ", fileDownloadPath=" + fileDownloadPath
				+ ", productVersion=" + productVersion + ", softwareVersion="
				+ softwareVersion + ", versionInfo=" + versionInfo + "]";
	}
}
