// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share.IWeiboShareAPI): the app's handle for Weibo shares.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * These return boolean in the Weibo SDK, void here.
 */
public interface IWeiboShareAPI {
	void registerApp();

	void sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
			String token, WeiboAuthListener listener);

	void handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
