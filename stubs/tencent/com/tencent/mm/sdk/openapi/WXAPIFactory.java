// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi.WXAPIFactory). Like WeChat, sendReq answers by
// starting the app's <package>.wxapi.WXEntryActivity (on the main thread) with the answer in the intent, which
// handleIntent hands to the event handler. Sign-in answers with code = the system property
// mengyin.stub.wechat.account, or is cancelled when it is not set; a share succeeds, or fails when
// mengyin.stub.share.fail is "true".
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
	private static final String ERR_CODE = "_wxapi_errcode";
	private static final String CODE = "_wxapi_code";

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public void registerApp(String appId) {
			}

			@Override
			public boolean isWXAppInstalled() {
				// Always true here, where WeChat's SDK checks that the WeChat app is installed.
				return true;
			}

			@Override
			public void sendReq(BaseReq req) {
				final Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				if (req instanceof SendAuth.Req) {
					String account = System.getProperty("mengyin.stub.wechat.account");
					intent.putExtra(CODE, account);
					intent.putExtra(ERR_CODE, account == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK);
				} else {
					intent.putExtra(ERR_CODE, Boolean.getBoolean("mengyin.stub.share.fail")
							? BaseResp.ErrCode.ERR_AUTH_DENIED : BaseResp.ErrCode.ERR_OK);
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						context.startActivity(intent);
					}
				});
			}

			@Override
			public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!intent.hasExtra(ERR_CODE)) {
					return;
				}
				BaseResp resp;
				// A cancelled sign-in carries no code, so it arrives here as a plain BaseResp
				// rather than the SendAuth.Resp that WeChat sends.
				if (intent.getStringExtra(CODE) != null) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = intent.getStringExtra(CODE);
					resp = auth;
				} else {
					resp = new BaseResp();
				}
				resp.errCode = intent.getIntExtra(ERR_CODE, 0);
				handler.onResp(resp);
			}
		};
	}
}
