/*
 * Weibo's AuthCallback. A successful authorization fetches the profile only when the screen was
 * opened for login, and a failure shows the WeiboException message. In mode 1 the share results
 * broadcast platform "03" with result 0, 2 or 1 and finish; in any other mode they show a toast.
 */
package com.brirefen.mengyin.wxapi;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.util.CustomDialog;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboCallback implements AuthCallback {
	final WXEntryActivity activity;

	WeiboCallback(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		// On the share page a successful authorization does nothing further: no login and no
		// dialog.
		if (activity.fromLogin) {
			activity.loadingDialog = CustomDialog.showLoadingDialog(activity, activity.getString(R.string.login_ing), true);
			activity.weiboManager.fetchUserInfo(activity.userInfoCallback);
		}
	}

	@Override
	public void onFailure(Object error) {
		// The error has to be a WeiboException, or the cast throws ClassCastException.
		activity.showToastMessage(((WeiboException) error).getMessage());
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
		if (activity.unlockShareMode == 1) {
			activity.sendUnlockShareResult("03", 0);
		} else {
			activity.showToastMessage(activity.getString(R.string.share_success));
		}
	}

	@Override
	public void onShareFail() {
		if (activity.unlockShareMode == 1) {
			activity.sendUnlockShareResult("03", 2);
		} else {
			activity.showToastMessage(activity.getString(R.string.share_fail));
		}
	}

	@Override
	public void onShareCancel() {
		if (activity.unlockShareMode == 1) {
			activity.sendUnlockShareResult("03", 1);
		} else {
			activity.showToastMessage(activity.getString(R.string.share_cancel));
		}
	}
}
