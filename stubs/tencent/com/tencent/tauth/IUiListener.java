// Stand-in for the QQ open SDK (com.tencent.tauth): the listener QQ sign-in, user info and share report to.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
