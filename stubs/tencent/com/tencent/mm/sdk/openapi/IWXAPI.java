// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi.IWXAPI): the app's handle to WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * registerApp, sendReq and handleIntent return boolean in WeChat's SDK, void here.
 */
public interface IWXAPI {
	void registerApp(String appId);

	boolean isWXAppInstalled();

	void sendReq(BaseReq req);

	void handleIntent(Intent intent, IWXAPIEventHandler handler);
}
