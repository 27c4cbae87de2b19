// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share.WeiboShareSDK). sendRequest answers by starting the
// app's <package>.wxapi.WXEntryActivity (its IWeiboHandler.Response, on the main thread) with the answer in the
// intent, which handleWeiboResponse hands on: success, or failure when the system property
// mengyin.stub.share.fail is "true".
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WeiboShareSDK {
	private static final String ERR_CODE = "_weibo_resp_errcode";

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public void registerApp() {
			}

			// The request, authInfo, token and listener are ignored here; only the error code
			// comes back.
			@Override
			public void sendRequest(final Activity activity, SendMultiMessageToWeiboRequest request,
					AuthInfo authInfo, String token, WeiboAuthListener listener) {
				final Intent intent = new Intent().setClassName(activity, activity.getPackageName() + ".wxapi.WXEntryActivity")
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
						.putExtra(ERR_CODE, Boolean.getBoolean("mengyin.stub.share.fail") ? 2 : 0);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						activity.startActivity(intent);
					}
				});
			}

			@Override
			public void handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				if (intent.hasExtra(ERR_CODE)) {
					BaseResponse resp = new BaseResponse();
					resp.errCode = intent.getIntExtra(ERR_CODE, 0);
					handler.onResponse(resp);
				}
			}
		};
	}
}
