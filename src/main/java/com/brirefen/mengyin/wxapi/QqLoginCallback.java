/*
 * QQ's AuthCallback. A non-empty login response is saved as the Tencent token, then a loading
 * dialog appears and the profile is fetched into the activity's ThirdPartyLoginHandler. Failure
 * and cancel show a toast and close the dialog, and the share results only show a toast.
 */
package com.brirefen.mengyin.wxapi;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.util.CustomDialog;

import org.json.JSONObject;

class QqLoginCallback implements AuthCallback {
	final WXEntryActivity activity;

	QqLoginCallback(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		// A null or empty response is ignored silently: no toast and no dialog.
		if (response != null) {
			JSONObject jsonResponse = (JSONObject) response;
			if (jsonResponse.length() != 0) {
				try {
					activity.qqManager.saveLoginToken(jsonResponse);
					// The dialog follows saveLoginToken, so a JSONException there skips both the
					// dialog and the profile fetch.
					activity.loadingDialog = CustomDialog.showLoadingDialog(activity, activity.getString(R.string.login_ing), true);
					activity.qqManager.fetchUserInfo(activity.userInfoCallback);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onFailure(Object code) {
		activity.showToastMessage(activity.getString(R.string.login_fail));
		if (activity.loadingDialog != null) {
			CustomDialog.dismissDialog(activity.loadingDialog);
		}
	}
	
	@Override
	public void onCancel() {
		activity.showToastMessage(activity.getString(R.string.auth_cancel));
		if (activity.loadingDialog != null) {
			CustomDialog.dismissDialog(activity.loadingDialog);
		}
	}

	@Override
	public void onShareSuccess() {
		activity.showToastMessage(activity.getString(R.string.share_success));
	}

	@Override
	public void onShareFail() {
		activity.showToastMessage(activity.getString(R.string.share_fail));
	}

	@Override
	public void onShareCancel() {
		activity.showToastMessage(activity.getString(R.string.share_cancel));
	}
}
