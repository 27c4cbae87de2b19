// Stand-in for the QQ open SDK (com.tencent.connect.auth.QQToken): the signed-in account's openid and token.
package com.tencent.connect.auth;

public class QQToken {
	public String openId;
	public String accessToken;
	public long expiresTime;
}
