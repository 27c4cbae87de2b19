/*
 * Holder for one third-party profile. The platform name and key are sent in the server login
 * request, the nickname is saved to preferences, and the avatar URL is downloaded afterwards. QQ
 * stores empty strings for a missing nickname or avatar.
 */
package com.brirefen.mengyin.wxapi;

/**
 * 第三方登陆返回的用户信息
 * 
 */
public class ThirdPartyUser {
	private String platformName;
	private String platformKey;
	private String nickname;
	private String avatarUrl;

	public String getPlatformName() {
		return platformName;
	}

	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}

	public String getPlatformKey() {
		return platformKey;
	}

	public void setPlatformKey(String platformKey) {
		this.platformKey = platformKey;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
}
