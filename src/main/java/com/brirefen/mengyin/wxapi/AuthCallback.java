/*
 * Contract through which each platform manager reports login results and, separately, share
 * results.
 */
package com.brirefen.mengyin.wxapi;

public interface AuthCallback {
	void onSuccess(Object response);

	void onFailure(Object error);

	void onCancel();
	
	void onShareSuccess();
	
	void onShareFail();
	
	void onShareCancel();
}
