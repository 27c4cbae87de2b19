/*
 * Holds fixed string codes for errors: those starting with 1 sit under the server heading, those
 * starting with 3 under the client and SDK headings, and "200" marks a normal server reply.
 */
package com.brirefen.mengyin.http;

/**
 * 服务器错误代码类
 */
public class ErrorCode {

	// 服务器
	public static final String serverSystemError = "1001001";// 服务器系统错误
	public static final String serverMissingParameterError = "1002001";// 服务器缺少参数 或者不完整无法操作
	public static final String serverParameterTypeError = "1002002";// 服务器接收到的参数类型错误
	public static final String serverResultIsNullError = "1002003";// 服务器返回的结果为空，属非正常情况
	public static final String serverNoError = "200";// 服务器没有错误，返回正常 (200为状态码)


	// 客户端操作
	public static final String clientJsonError = "3002001";
	public static final String clientOperateError = "3001001";

	// 客户端第三方SDK操作
	public static final String clientWxPayError = "3003001";// 微信支付
}
