// Stand-in for the QQ open SDK (com.tencent.connect.share.QzoneShare): a share to Qzone, reported like QQShare.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class QzoneShare {

	public QzoneShare(Context context, QQToken token) {
	}

	/**
	 * Params are ignored here; the QQ SDK opens Qzone with them.
	 */
	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		QQShare.report(listener);
	}
}
