// Stand-in for the Weibo SDK (com.sina.weibo.sdk.exception.WeiboException): a sign-in error.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
