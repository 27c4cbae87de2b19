// Stand-in for the QQ open SDK (com.tencent.connect.UserInfo): the signed-in account's profile; the nickname
// is the account (openid) itself, the picture the replacement server's files/avatar.png (system property mengyin.server).
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					// Only nickname and figureurl are set; QQ's get_user_info answer also carries
					// ret and more picture sizes.
					listener.onComplete(new JSONObject().put("nickname", token.openId)
							.put("figureurl", System.getProperty("mengyin.server", "") + "files/avatar.png"));
				} catch (JSONException e) {
					listener.onError(new UiError());
				}
			}
		});
	}
}
