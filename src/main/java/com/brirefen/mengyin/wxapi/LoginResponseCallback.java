/*
 * Handles the server's reply to the third-party login request. On success it parses the
 * RespondResult JSON and stores the user id in the application and in preferences, together with a
 * login flag and the nickname. It then starts AvatarDownloadThread, whose completion message
 * finishes the activity. On failure it shows a toast and closes the loading dialog.
 */
package com.brirefen.mengyin.wxapi;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.bean.respond.RespondResult;
import com.brirefen.mengyin.net.ResponseListener;
import com.brirefen.mengyin.util.CustomDialog;
import com.brirefen.mengyin.util.PreferenceHelper;

class LoginResponseCallback extends ResponseListener {
	final ThirdPartyLoginHandler userInfoHandler;
	final ThirdPartyUser userInfo;

	LoginResponseCallback(ThirdPartyLoginHandler userInfoHandler, ThirdPartyUser userInfo) {
		super();
		this.userInfoHandler = userInfoHandler;
		this.userInfo = userInfo;
	}

	@Override
	public void onSuccess(String response) {
		RespondResult result = Constant.gson.fromJson(response, RespondResult.class);
		// Without a resultVO nothing happens, and the loading dialog stays on screen.
		if (result.getResultVO() != null) {
			// resultObj is read through its string form, so "42" becomes user id 42; a non-numeric
			// value throws NumberFormatException.
			int userId = Integer.valueOf(result.getResultVO().getResultObj().toString());
			BaseApplication.baseInstance().setUserId(userId);
			PreferenceHelper preferences = new PreferenceHelper();
			preferences.saveBoolean("isLogin", true);
			preferences.saveInt("userId", userId);
			preferences.saveString("userName", userInfo.getNickname());
			new AvatarDownloadThread(this).start();
		}
	}

	@Override
	public void onFailure(String error) {
		userInfoHandler.activity.showToastMessage(userInfoHandler.activity.getString(R.string.login_fail));
		if (userInfoHandler.activity.loadingDialog != null) {
			CustomDialog.dismissDialog(userInfoHandler.activity.loadingDialog);
		}
	}
}
