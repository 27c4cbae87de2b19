// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent): sign-in completes with the account named by the
// system property mengyin.stub.qq.account (openid and token), and is cancelled when it is not set.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private final QQToken token = new QQToken();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return token.accessToken != null && System.currentTimeMillis() < token.expiresTime;
	}

	/**
	 * Activity and scope are ignored here; the QQ SDK asks QQ for that scope.
	 */
	public void login(Activity activity, String scope, final IUiListener listener) {
		final String account = System.getProperty("mengyin.stub.qq.account");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (account == null) {
					listener.onCancel();
					return;
				}
				try {
					listener.onComplete(new JSONObject().put("openid", account).put("access_token", account)
							.put("expires_in", "7776000"));
				} catch (JSONException e) {
					listener.onError(new UiError());
				}
			}
		});
	}

	public QQToken getQQToken() {
		return token;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.accessToken = accessToken;
		token.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public void setOpenId(String openId) {
		token.openId = openId;
	}

	public String getOpenId() {
		return token.openId;
	}

	// 结果已直接交给监听器, 这里没有要处理的
	public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
	}

	/**
	 * Empty here; the QQ SDK passes the result on to the listener.
	 */
	public static void handleResultData(Intent data, IUiListener listener) {
	}
}
