/*
 * Wraps the Tencent QQ SDK for the activity. It starts login, shares a local image to QQ or a
 * picture to Qzone, stores the token from the login response and fetches the user's profile. Login
 * results go through QqLoginListener and share results through QqShareListener, and both forward
 * to the AuthCallback given to the constructor. saveLoginToken must run before fetchUserInfo or
 * shareToQzone read the instance's QQToken. The activity passes onActivityResult into
 * handleActivityResult so the SDK can deliver its results to the listeners.
 */
package com.brirefen.mengyin.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.BaseFragmentActivity;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QqManager {
	private BaseFragmentActivity activity;
	private IUiListener loginListener = new QqLoginListener(this);//Qq授权监听
	private IUiListener shareListener = new QqShareListener(this);//分享监听
	Tencent tencent;
	AuthCallback callback;

	public QqManager(BaseFragmentActivity activity, AuthCallback callback) {
		// tencent is an instance field, so it is null here in every constructor call and each
		// manager creates its own instance.
		if (tencent == null) {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
		}
		this.activity = activity;
		this.callback = callback;
	}

	public void login() {
		// With a session that is still valid the call does nothing, so no callback fires.
		if (!tencent.isSessionValid()) {
			tencent.login(activity, "all", loginListener);
		}
	}

	/**
	 * 分享@给好友
	 */
	public void shareToQq(String impath) {
		Bundle params = new Bundle();
		params.putInt("req_type", 5);
		params.putString("title", activity.getString(R.string.app_name));//分享的标题 
		params.putString("targetUrl", "http://www.share.example/");//这条分享消息被好友点击后的跳转URL
		params.putString("appName", activity.getString(R.string.app_name));
		params.putString("imageLocalUrl", impath);// 图片地址本地 
		// QQ sharing builds its own QQAuth token here, whereas shareToQzone uses the instance's
		// logged-in token.
		QQAuth qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", activity);
		QQShare qqShare = new QQShare(activity, qqAuth.getQQToken());
		qqShare.shareToQQ(activity, params, shareListener);
	}
	
	/**
	 * 分享@到空间 <br>需要传入授权过的实例,此方法带分享授权监听
	 */
	public void shareToQzone(String imageUrl) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", activity.getString(R.string.app_name));//分享标题 
		params.putString("targetUrl", "http://www.share.example/");
		params.putString("appName", activity.getString(R.string.app_name));
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(imageUrl);
		params.putStringArrayList("imageUrl", imageUrls);
		QzoneShare qzoneShare = new QzoneShare(activity, tencent.getQQToken());//传进授权后的Token
		//　该授权的Token在登陆成功时就立即获取
		qzoneShare.shareToQzone(activity, params, shareListener);
	}

	public void saveLoginToken(JSONObject obj) throws JSONException {
		// A null or empty response is ignored; getString throws JSONException if any of the three
		// keys is missing.
		if (obj == null || obj.length() <= 0) {
			return;
		}
		String qqToken = obj.getString("access_token");
		String qqOpenId = obj.getString("openid");
		String qqExpiresIn = obj.getString("expires_in");
		// The token and open id are applied only when all three values are non-empty.
		if (!TextUtils.isEmpty(qqToken) && !TextUtils.isEmpty(qqExpiresIn) && !TextUtils.isEmpty(qqOpenId)) {
			tencent.setAccessToken(qqToken, qqExpiresIn);
			tencent.setOpenId(qqOpenId);
		}
	}

	public void fetchUserInfo(UserInfoCallback callback) {
		UserInfo qqUserInfo = new UserInfo(activity, tencent.getQQToken());
		qqUserInfo.getUserInfo(new QqUserInfoListener(this, callback));
	}

	/**
	 * 分别为分享@或者登陆时回调
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the SDK with loginListener; when the request and result codes match
		// the two values checked next, the data is also passed to handleResultData.
		Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
		if (requestCode == 10100) {
			if (resultCode == 11101) {
				Tencent.handleResultData(data, loginListener);
			}
		}
	}
}
