package com.brirefen.mengyin.http;

/**
 * 请求的结果集合
 * 
 */
public interface IRequestResult {

	/**
	 * 正常情况
	 * 
	 * @param data
	 *            服务器返回的数据
	 */
	void onSuccess(String data);

	/**
	 * 请求不成功
	 */
	void onFailure(String data);

	/**
	 * 服务器返回错误
	 */
	void onResultError(String data);
}
