/*
 * Forwards Weibo authorization results to the owning WeiboShareManager's AuthCallback. On success
 * the token bundle is saved before the callback runs.
 */
package com.brirefen.mengyin.wxapi;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthHandler implements WeiboAuthListener {

    final WeiboShareManager owner;

    WeiboAuthHandler(WeiboShareManager owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void onComplete(Bundle values) {
		// The token is saved first, so code run by onSuccess can already read it through
		// loadToken.
		owner.saveToken(values);
		owner.callback.onSuccess(values);
	}

	@Override
	public void onWeiboException(WeiboException e) {
		owner.callback.onFailure(e);
	}

	@Override
	public void onCancel() {
		owner.callback.onCancel();
	}
	
}
