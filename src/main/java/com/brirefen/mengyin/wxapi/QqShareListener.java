/*
 * Passes Tencent share outcomes to the QqManager's AuthCallback share methods, dropping the
 * response and error details.
 */
package com.brirefen.mengyin.wxapi;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {
	final QqManager helper;

	QqShareListener(QqManager helper) {
		this.helper = helper;
	}

	@Override
	public void onComplete(Object response) {
		helper.callback.onShareSuccess();
	}

	@Override
	public void onError(UiError error) {
		helper.callback.onShareFail();
	}

	@Override
	public void onCancel() {
		helper.callback.onShareCancel();
	}
}
