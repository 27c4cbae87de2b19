/*
 * WeChat's AuthCallback. A successful auth response carries a code that the WeChat manager
 * exchanges for the user's profile, which goes to ThirdPartyLoginHandler. In mode 1 the share
 * results broadcast platform "02" with result 0, -4 or -2; in any other mode they show a toast.
 */
package com.brirefen.mengyin.wxapi;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.util.CustomDialog;
import com.tencent.mm.sdk.modelmsg.SendAuth;

class WeChatAuthCallback implements AuthCallback {
	final WXEntryActivity activity;

	WeChatAuthCallback(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		activity.loadingDialog = CustomDialog.showLoadingDialog(activity, activity.getString(R.string.login_ing), true);
		// The cast expects a SendAuth.Resp; any other response type throws ClassCastException.
		activity.wxManager.fetchUserInfoByCode(((SendAuth.Resp) response).code, activity.userInfoCallback);
	}

	@Override
	public void onFailure(Object code) {
		// Failure and cancel show a loading dialog and dismiss it straight after the toast, so no
		// dialog stays on screen.
		activity.loadingDialog = CustomDialog.showLoadingDialog(activity, activity.getString(R.string.login_ing), true);
		activity.showToastMessage(activity.getString(R.string.login_fail));
		if (activity.loadingDialog != null) {
			CustomDialog.dismissDialog(activity.loadingDialog);
		}
	}

	@Override
	public void onCancel() {
		activity.loadingDialog = CustomDialog.showLoadingDialog(activity, activity.getString(R.string.login_ing), true);
		activity.showToastMessage(activity.getString(R.string.auth_cancel));
		if (activity.loadingDialog != null) {
			CustomDialog.dismissDialog(activity.loadingDialog);
		}
	}

	@Override
	public void onShareSuccess() {
		if (activity.unlockShareMode == 1) {
			activity.sendUnlockShareResult("02", 0);
		} else {
			activity.showToastMessage(activity.getString(R.string.share_success));
		}
	}
	
	@Override
	public void onShareFail() {
		if (activity.unlockShareMode == 1) {
			activity.sendUnlockShareResult("02", -4);
		} else {
			activity.showToastMessage(activity.getString(R.string.share_fail));
		}
	}

	@Override
	public void onShareCancel() {
		if (activity.unlockShareMode == 1) {
			activity.sendUnlockShareResult("02", -2);
		} else {
			activity.showToastMessage(activity.getString(R.string.share_cancel));
		}
	}
}
