// Stand-in for the QQ open SDK (com.tencent.connect.share.QQShare): a share to a QQ friend succeeds, or fails
// when the system property mengyin.stub.share.fail is "true".
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQShare {

	public QQShare(Context context, QQToken token) {
	}

	/**
	 * Activity and params are ignored here; the QQ SDK opens QQ and returns the result through
	 * onActivityResult.
	 */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		report(listener);
	}

	static void report(final IUiListener listener) {
		final boolean fail = Boolean.getBoolean("mengyin.stub.share.fail");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (fail) {
					listener.onError(new UiError());
				} else {
					listener.onComplete(new JSONObject());
				}
			}
		});
	}
}
