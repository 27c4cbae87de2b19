/*
 * Wraps the WeChat SDK for login and image sharing. sendAuthRequest sends an auth request and sets
 * authRequested. The shareTo methods build an image message with a 150x150 thumbnail. WeChat's
 * replies reach handleIntent, which passes them to WeChatEventHandler, and the flag picks the auth
 * callback or dispatchResult. fetchUserInfoByCode turns the code from a successful login into
 * profile data on a separate thread. Both callback paths use the one callback given to the
 * constructor.
 */
package com.brirefen.mengyin.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.BaseFragmentActivity;
import com.brirefen.mengyin.util.BitmapHelper;
import com.brirefen.mengyin.util.BitmapLoader;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * <p>. 微信分享管理.</p>
 * 
 */
public class WeChatShareManager {

	AuthCallback callback;
	/**
	 * This flag is set only by a sent auth request and cleared by the event handler after each
	 * response. It is shared state between the two classes.
	 */
	boolean authRequested = false;

	private IWXAPI wxApi;
	private BaseFragmentActivity activity;
	/**
	 * The handler holds this manager, so its responses read and update the callback and the flag
	 * here.
	 */
	private IWXAPIEventHandler eventHandler = new WeChatEventHandler(this);

	public WeChatShareManager(BaseFragmentActivity activity,
			AuthCallback callback) {
		if (this.wxApi == null) {
			this.wxApi = WXAPIFactory
					.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
			this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
		}

		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * 登录请求认证.
	 */
	public void sendAuthRequest() {
		// When WeChat is not installed, only a toast is shown. No request is sent and
		// authRequested keeps its old value.
		if (!wxApi.isWXAppInstalled()) {
			activity.showToastMessage(activity
					.getString(R.string.uninstall_weixin_hint));
		} else {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "mengyin_weixin";
			wxApi.sendReq(req);
			// The flag is set after sendReq, so the next response is treated as a login result.
			authRequested = true;
		}
	}

	/**
	 * 返回分享到会话.
	 */
	public void shareToSession(Bitmap bitmap, String url) {
		sendImage(bitmap, url, SendMessageToWX.Req.WXSceneSession);
	}

	/**
	 * 分享到朋友圈.
	 */
	public void shareToTimeline(Bitmap bitmap, String url) {
		sendImage(bitmap, url, SendMessageToWX.Req.WXSceneTimeline);
	}

	/**
	 * 分享.
	 * @param bitmap
	 * @param url
	 * @param scene
	 */
	private void sendImage(Bitmap bitmap, String url, int scene) {
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = new WXImageObject(bitmap);
		// The thumbnail is scaled to 150 by 150. The true flag and the resizing itself are left to
		// BitmapLoader.
		Bitmap thumbBitmap = BitmapLoader.getInstance().zoom(bitmap, 150, 150,
				true);
		// The second argument is true only when zoom returned a different bitmap object from the
		// source image.
		msg.thumbData = BitmapHelper.getInstance().compressBitmap(thumbBitmap,
				thumbBitmap != bitmap, url);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds is used as the transaction id, so requests sent in the
		// same millisecond share an id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;

		wxApi.sendReq(req);
	}

	public void dispatchResult(int errCode) {
		// Both ERR_AUTH_DENIED and any unlisted code are reported as a share failure. Only ERR_OK
		// and ERR_USER_CANCEL get their own callbacks.
		switch (errCode) {
		case BaseResp.ErrCode.ERR_OK:
			callback.onShareSuccess();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			callback.onShareFail();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			callback.onShareCancel();
			break;
		default:
			callback.onShareFail();
			break;
		}
	}

	/**
	 * 获取用户信息.
	 * @param code
	 * @param userInfoCallback
	 */
	public void fetchUserInfoByCode(String code, UserInfoCallback userInfoCallback) {
		new WeChatUserInfoTask(this, code, userInfoCallback).start();
	}

	public void handleIntent(Intent intent) {
		if (wxApi != null) {
			// Intents arriving before wxApi exists are dropped without any callback.
			wxApi.handleIntent(intent, eventHandler);
		}
	}

}
