/*
 * Passes Tencent login events to the owning QqManager's AuthCallback, handing the raw response or
 * UiError through unchanged.
 */
package com.brirefen.mengyin.wxapi;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqLoginListener implements IUiListener {
	final QqManager helper;

	QqLoginListener(QqManager helper) {
		this.helper = helper;
	}

	@Override
	public void onComplete(Object response) {
		helper.callback.onSuccess(response);
	}

	@Override
	public void onError(UiError error) {
		helper.callback.onFailure(error);
	}

	@Override
	public void onCancel() {
		helper.callback.onCancel();
	}
}
