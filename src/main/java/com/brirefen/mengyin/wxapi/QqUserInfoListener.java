/*
 * Turns the QQ profile response into a ThirdPartyUser keyed by the Tencent open id, with platform
 * name "01", and hands it to the UserInfoCallback. A missing nickname or figureurl becomes an
 * empty string. Error and cancel hand over null instead.
 */
package com.brirefen.mengyin.wxapi;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {
	final QqManager helper;
	final UserInfoCallback callback;

	QqUserInfoListener(QqManager helper, UserInfoCallback callback) {
		this.helper = helper;
		this.callback = callback;
	}

	@Override
	public void onError(UiError error) {
		callback.onUserInfo(null);
	}

	@Override
	public void onComplete(Object response) {
		try {
			// If a JSONException is caught, the callback is never called, so the loading dialog
			// stays up.
			JSONObject obj = (JSONObject) response;
			ThirdPartyUser user = new ThirdPartyUser();
			user.setPlatformKey(helper.tencent.getOpenId());
			user.setPlatformName("01");
			user.setNickname(obj.has("nickname") ? obj.getString("nickname") : "");
			user.setAvatarUrl(obj.has("figureurl") ? obj.getString("figureurl") : "");
			callback.onUserInfo(user);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancel() {
		callback.onUserInfo(null);
	}
}
