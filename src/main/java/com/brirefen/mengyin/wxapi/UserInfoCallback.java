/*
 * Receives a fetched third-party profile, or null when the fetch failed or was cancelled.
 */
package com.brirefen.mengyin.wxapi;

public interface UserInfoCallback {
	void onUserInfo(ThirdPartyUser userInfo);
}
