// Stand-in for the QQ open SDK (com.tencent.connect.auth.QQAuth): holds a token for sharing.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
	private final QQToken token = new QQToken();

	/**
	 * The appId is dropped here; the QQ SDK keeps it in the token.
	 */
	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}

	public QQToken getQQToken() {
		return token;
	}
}
