// Stand-in for the QQ open SDK (com.tencent.connect.auth.QQToken): the signed-in account's openid and token.
package com.tencent.connect.auth;

public class QQToken {
	public final String appId;
	public String openId;
	public String accessToken;
	public long expiresTime;

	public QQToken(String appId) {
		this.appId = appId;
	}
}
