/*
 * Shared by all three platforms. It takes the fetched ThirdPartyUser and sends a server login
 * request with the package number and the platform name and key, and LoginResponseCallback handles
 * the reply. A null user means the profile fetch failed or was cancelled.
 */
package com.brirefen.mengyin.wxapi;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.HttpRequests;
import com.brirefen.mengyin.http.bean.request.RequestLogin;
import com.brirefen.mengyin.util.CustomDialog;

class ThirdPartyLoginHandler implements UserInfoCallback {
	final WXEntryActivity activity;

	ThirdPartyLoginHandler(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUserInfo(ThirdPartyUser userInfo) {
		if (userInfo == null) {
			// The WeChat and Weibo user-info threads answer here too; the toast needs the main thread.
			activity.runOnUiThread(() -> {
				activity.showToastMessage(activity.getString(R.string.login_fail));
				if (activity.loadingDialog != null) {
					CustomDialog.dismissDialog(activity.loadingDialog);
				}
			});
		} else {
			HttpRequests requests = new HttpRequests(new LoginResponseCallback(this, userInfo));
			RequestLogin login = new RequestLogin();
			// Concatenating with an empty string turns PACKAGE_NO into text whatever its type.
			login.setPackageNo("" + Constant.BaseSet.PACKAGE_NO);
			login.setPlatformKey(userInfo.getPlatformKey());
			login.setPlatformName(userInfo.getPlatformName());
			requests.clientLogin(login);
		}
	}
}
