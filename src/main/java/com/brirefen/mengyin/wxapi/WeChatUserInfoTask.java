/*
 * Runs on its own thread. It exchanges a WeChat authorization code for an access token and openid,
 * then requests the profile with them. It builds a ThirdPartyUser keyed by the openid and hands it
 * to the callback. It reports null when the first response is empty or when parsing fails. The
 * callback runs on this worker thread, not the UI thread.
 */
package com.brirefen.mengyin.wxapi;

import android.text.TextUtils;

import com.brirefen.mengyin.util.HttpGetUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class WeChatUserInfoTask extends Thread {
	
	final WeChatShareManager owner;
	final String code; 
	final UserInfoCallback callback;

	WeChatUserInfoTask(WeChatShareManager owner, String code, UserInfoCallback callback) {
		super();
		this.owner = owner;
		this.code = code;
		this.callback = callback;
	}

	@Override
	public void run() {
		super.run();
		try {
			// 密钥:
			String url = System.getProperty("mengyin.server", "https://api.weixin.qq.com/") + "sns/oauth2/access_token?"
					+ "appid=YOUR_WECHAT_APP_ID"
					+ "&secret=YOUR_WECHAT_APP_SECRET"
					+ "&code=" + code 
					+ "&grant_type=authorization_code";
			String jsonStr = HttpGetUtils.fetchText(url);
			if (!TextUtils.isEmpty(jsonStr)) {
				// 凭证:
				JSONObject json = (JSONObject) new JSONTokener(
						jsonStr).nextValue();
				// The openid from the token response is kept. It is needed for the second request
				// and becomes the user's platform key.
				String userId = json.get("openid").toString();
				// 用户信息:
				url = System.getProperty("mengyin.server", "https://api.weixin.qq.com/") + "sns/userinfo?"
						+ "access_token=" + json.get("access_token")
						+ "&openid=" + userId;
	            jsonStr = HttpGetUtils.fetchText(url);
	            // If the profile response is empty, json still holds the token response. Nickname
	            // and avatar are then read from it, or fall back to empty strings.
	            if (!TextUtils.isEmpty(jsonStr)) {
	                json = (JSONObject) new JSONTokener(jsonStr).nextValue();
	            }
	            ThirdPartyUser tpu = new ThirdPartyUser();
	            tpu.setPlatformKey(userId);
	            tpu.setPlatformName("02");
	            tpu.setNickname(json.has("nickname") ? json.getString("nickname") : "");
	            tpu.setAvatarUrl(json.has("headimgurl") ? json.getString("headimgurl") : "");
	            callback.onUserInfo(tpu);
			} else {
				callback.onUserInfo(null);
			}
		} catch (JSONException | ClassCastException e) {
			e.printStackTrace();
			callback.onUserInfo(null);
		}
	}
}
