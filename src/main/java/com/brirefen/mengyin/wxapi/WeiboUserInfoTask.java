/*
 * Runs on its own thread. It loads the saved Weibo token, requests that user's profile and builds
 * a ThirdPartyUser keyed by the saved uid. It reports null when the response is empty or is not a
 * JSON object. The callback runs on this worker thread.
 */
package com.brirefen.mengyin.wxapi;

import android.text.TextUtils;

import com.brirefen.mengyin.util.HttpGetUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class WeiboUserInfoTask extends Thread {
	
	final WeiboShareManager owner;
	final UserInfoCallback callback;

    WeiboUserInfoTask(WeiboShareManager owner, UserInfoCallback callback) {
		super();
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		super.run();
		try {
			// The token comes from shared preferences, so saveToken must have run after login.
			// Otherwise the token and uid are empty strings.
			Oauth2AccessToken accessToken = owner.loadToken();
            // The base address can be overridden by the mengyin.server system property. Otherwise
            // the Weibo API host is used.
            String jsonStr = HttpGetUtils.fetchText(System.getProperty("mengyin.server", "https://api.weibo.com/") + "2/users/show.json?access_token="
                    + accessToken.getToken() + "&uid=" + accessToken.getUid());
            if (!TextUtils.isEmpty(jsonStr)) {
            	JSONObject json = (JSONObject) new JSONTokener(jsonStr).nextValue();
            	ThirdPartyUser tpu = new ThirdPartyUser();
            	tpu.setPlatformKey(accessToken.getUid());
            	tpu.setPlatformName("03");
            	// Missing name or avatar_hd keys give empty strings instead of an exception.
            	tpu.setNickname(json.has("name") ? json.getString("name") : "");
            	tpu.setAvatarUrl(json.has("avatar_hd") ? json.getString("avatar_hd") : "");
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
