/*
 * Wraps the Weibo SDK for login, image sharing and profile lookup. authorize starts SSO login, and
 * the activity must forward onActivityResult so SsoHandler can finish it. WeiboAuthHandler then
 * saves the token to shared preferences through saveToken. shareToWeibo and WeiboUserInfoTask read
 * that token back through loadToken. dispatchCallback turns numeric share results into the share
 * callbacks on the same AuthCallback used for login.
 */
package com.brirefen.mengyin.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.brirefen.mengyin.activity.BaseFragmentActivity;
import com.brirefen.mengyin.util.StringUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * <p>微博分享管理.</p>
 * 
 */
public class WeiboShareManager {
	
	AuthCallback callback;
	private BaseFragmentActivity activity;
	private SsoHandler ssoHandler;
	private IWeiboShareAPI shareApi;
	/**
	 * The same listener serves SSO login and the login started during a share, so both paths save
	 * the token and reach callback.
	 */
	private WeiboAuthListener authListener = new WeiboAuthHandler(this);
	
	public WeiboShareManager(BaseFragmentActivity activity, AuthCallback callback) {
		if (this.shareApi == null) {
			this.shareApi = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
            this.shareApi.registerApp();
		}

        this.activity = activity;
        this.callback = callback;
	}
	
	/**
	 * 授权.
	 */
	public void authorize() {
		// A new SsoHandler is made on each call and replaces the one onActivityResult forwards to.
		// Calls must not overlap.
		ssoHandler = new SsoHandler(activity, new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", 
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
		ssoHandler.authorize(authListener);
	}
	
	/**
	 * 图片分享到微博.
	 */
	public void shareToWeibo(Bitmap bitmap, String text) {
        WeiboMultiMessage message = new WeiboMultiMessage();

        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        message.imageObject = imageObject;

        TextObject textObject = new TextObject();
        // A null or blank text is replaced with the fixed hashtag and app link.
        textObject.text = StringUtils.isBlank(text) ? "#萌印相机# http://photoapp.example" : text;
        message.textObject = textObject;
        
        SendMultiMessageToWeiboRequest  request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds is used as the transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        
        
        AuthInfo authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // loadToken never returns null. With no saved login the token is an empty string, and the
        // SDK's handling of that is left to sendRequest.
        Oauth2AccessToken accessToken = loadToken();
        shareApi.sendRequest(activity, request, authInfo, accessToken.getToken(), authListener);
	}
	
	/**
	 * 回调分发.
	 * @param errCode
	 */
	public void dispatchCallback(int errCode) {
		// 0 maps to success, 1 to cancel and 2 to failure. Any other code is ignored, so no
		// callback fires.
		switch (errCode) {
		case 0:
			callback.onShareSuccess();
			break;
		case 1:
			callback.onShareCancel();
			break;
		case 2:
			callback.onShareFail();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取用户信息.
	 * @param callback
	 */
	public void fetchUserInfo(UserInfoCallback callback) {
		new WeiboUserInfoTask(this, callback).start();
	}
	
	/**
	 * Save token.
	 * @param accessToken
	 */
	public void saveToken(Bundle accessToken) {
		Oauth2AccessToken oauthAccessToken = Oauth2AccessToken.parseAccessToken(accessToken);
		// The preference file name and keys must match loadToken exactly, or saved tokens will not
		// be found.
		SharedPreferences.Editor ed = this.activity.getSharedPreferences("com_weibo_sdk_android", 
				Context.MODE_APPEND).edit();
		ed.putString("uid", oauthAccessToken.getUid());
		ed.putString("access_token", oauthAccessToken.getToken());
		ed.putString("refresh_token", oauthAccessToken.getRefreshToken());
		// The value saved under expires_in is the absolute expiry time from getExpiresTime, not a
		// duration.
		ed.putLong("expires_in", oauthAccessToken.getExpiresTime());
		// commit writes synchronously on the calling thread and its boolean result is discarded.
		ed.commit();
	}
	
	/**
	 * Load token.
	 */
	public Oauth2AccessToken loadToken() {
		// Each field falls back to an empty string or 0 when nothing has been saved, so callers
		// always receive an object.
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		SharedPreferences sp = this.activity.getSharedPreferences("com_weibo_sdk_android", 
				Context.MODE_APPEND);
		accessToken.setUid(sp.getString("uid", ""));
		accessToken.setToken(sp.getString("access_token", ""));
		accessToken.setRefreshToken(sp.getString("refresh_token", ""));
		accessToken.setExpiresTime(sp.getLong("expires_in", 0L));
		return accessToken;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ssoHandler is null until authorize runs; results arriving before then are ignored.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	public IWeiboShareAPI getShareApi() {
		return shareApi;
	}
	
}
