/*
 * Third-party login request that carries the package number, the user's key on the platform and
 * the platform code, all as strings.
 */
package com.brirefen.mengyin.http.bean.request;

/**
 * 功能描述：第三方登录；platformName为"01"QQ、"02"微信、"03"新浪
 */
public class RequestLogin {
	String packageNo;//包编号
	String platformKey;//平台用户标识
	String platformName;

	public void setPackageNo(String packageNo) {
		this.packageNo = packageNo;
	}

	public void setPlatformKey(String platformKey) {
		this.platformKey = platformKey;
	}

	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}
}
