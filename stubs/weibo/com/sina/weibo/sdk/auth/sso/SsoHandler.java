// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth.sso.SsoHandler): sign-in completes on the main thread with
// uid and token = the system property mengyin.stub.weibo.account, and is cancelled when it is not set.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

	/**
	 * Activity and authInfo are ignored here; the Weibo SDK opens the Weibo app or a web page to
	 * sign in.
	 */
	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorize(final WeiboAuthListener listener) {
		final String account = System.getProperty("mengyin.stub.weibo.account");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (account == null) {
					listener.onCancel();
					return;
				}
				Bundle values = new Bundle();
				values.putString("uid", account);
				values.putString("access_token", account);
				values.putString("expires_in", "157679999");
				listener.onComplete(values);
			}
		});
	}

	// 结果已直接交给监听器, 这里没有要处理的
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
