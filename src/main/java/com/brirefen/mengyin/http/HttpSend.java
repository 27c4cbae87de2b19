/*
 * Wraps one shared xUtils HttpUtils client. Each request object is turned into JSON with
 * Constant.gson and attached as paramJson, while a freshly built RequestPhoneParams is always
 * attached as phoneParamJson. The public GET and POST methods build these params and log the full
 * address. They then call one of two private senders, which set the listener's URL and wrap the
 * listener in a ResultCallback. The logging reads the instance fields that getRequestParams just
 * wrote.
 */
package com.brirefen.mengyin.http;

import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.net.ResultCallback;
import com.brirefen.mengyin.net.ResponseListener;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.global.Constant.BaseSet;
import com.brirefen.mengyin.http.bean.request.RequestPhoneParams;

/**
 * 封装网络请求方法
 * 
 */
public class HttpSend {

	/**
	 * Created on the first getInstance call; after that every caller shares it, its HttpUtils and
	 * its cache setting.
	 */
	private static HttpSend httpSend = null;

	HttpUtils http;

	/**
	 * Hold the JSON from the latest getRequestParams call for the log lines; the request itself
	 * uses the params object, not these fields.
	 */
	String paramString;
	String phoneParamString;

	/**
	 * 维持一个单例 该类用于向服务器请求数据
	 * 
	 * @return
	 */
	public static HttpSend getInstance() {
		if (httpSend == null) {
			httpSend = new HttpSend();
		}

		return httpSend;
	}

	private HttpSend() {
		http = new HttpUtils();
		// 10 * 1000 = 10000 ms, so a cached response to the same request is reused for ten
		// seconds.
		http.configCurrentHttpCacheExpiry(10 * 1000);// 设置缓存10秒
	}

	/**
	 * 生成请求参数
	 */
	private RequestParams getRequestParams(Object object) {
		RequestParams params = new RequestParams();
		// 添加手机信息,请求的post参数
		phoneParamString = getPhoneParamJsonString();
		// A null object leaves paramJson out entirely, so the server gets only phoneParamJson; an
		// object whose JSON comes out empty is left out the same way.
		if (object != null) {
			paramString = Constant.gson
					.toJson(object);
			if (!TextUtils.isEmpty(paramString)) {
				params.addQueryStringParameter(RequestUrls.REQUEST_PARAM,
						paramString);
			}
		}
		// Phone parameters are added last and on every call, even when paramJson is absent.
		params
				.addQueryStringParameter(RequestUrls.REQUEST_PHONE_PARAM,
						phoneParamString);
		return params;
	}

	private String getPhoneParamJsonString() {
		return Constant.gson.toJson(new RequestPhoneParams());
	}

	/**
	 * 请求方法 不需要参数
	 * 
	 * @param url
	 * @param httpMethod
	 * @param requestResultImpl
	 */
	private void httpRequestNoParams(String url, HttpMethod httpMethod,
			ResponseListener requestResultImpl) {
		if (requestResultImpl != null) {
			requestResultImpl.setUrl(url);
		}

		http.send(httpMethod, url, new ResultCallback(requestResultImpl));
	}

	/**
	 * 请求方法 需要参数
	 * 
	 * @param url
	 * @param requestParams
	 * @param httpMethod
	 * @param requestResultImpl
	 */
	private void httpRequestHaveParams(String url, RequestParams requestParams,
			HttpMethod httpMethod, ResponseListener requestResultImpl) {
		if (requestParams != null) {
			if (requestResultImpl != null) {
				requestResultImpl.setUrl(url);
			}

			http.send(httpMethod, url, requestParams, new ResultCallback(
					requestResultImpl));
		}
	}

	/**
	 * 网络请求, GET方法
	 * 
	 * @param url
	 *            网址
	 * @param object
	 *            向服务器传递的obj，其属性会被解析成json格式的字符串
	 */
	public void sendRequestForGet(String url, Object object,
			ResponseListener requestResultImpl) {
		RequestParams requestParams = getRequestParams(object);
		if (requestParams != null) {
			LogUtils.i("请求地址：" + url + "?" + RequestUrls.REQUEST_PARAM + "="
					+ paramString + "&" + RequestUrls.REQUEST_PHONE_PARAM + "="
					+ phoneParamString);
			httpRequestHaveParams(url, requestParams, HttpMethod.GET,
					requestResultImpl);
		}
	}

	/**
	 * 网络请求, 无需参数的GET方法
	 * 
	 * @param url
	 *            网址
	 */
	public void sendRequestForGet(String url,
			ResponseListener requestResultImpl) {
		LogUtils.i("请求地址：" + url);
		httpRequestNoParams(url, HttpMethod.GET, requestResultImpl);
	}

	/**
	 * 网络请求, POST方法
	 * 
	 * @param url
	 *            网址
	 * @param object
	 *            向服务器传递的obj，其属性会被解析成json格式的字符串
	 */
	public void sendRequestForPost(String url, Object object,
			ResponseListener requestResultImpl) {
		RequestParams requestParams = getRequestParams(object);
		if (requestParams != null) {
			// This extra Log.d runs only in test builds, next to the LogUtils line that always
			// follows.
			if (BaseSet.IS_TEST_VERSION) {
				Log.d("LOG", "请求地址：" + url + "?" + RequestUrls.REQUEST_PARAM
						+ "=" + paramString + "&"
						+ RequestUrls.REQUEST_PHONE_PARAM + "="
						+ phoneParamString);
			}

			LogUtils.d("请求地址：" + url + "?" + RequestUrls.REQUEST_PARAM + "="
					+ paramString + "&" + RequestUrls.REQUEST_PHONE_PARAM + "="
					+ phoneParamString);
			httpRequestHaveParams(url, requestParams, HttpMethod.POST,
					requestResultImpl);
		}
	}

	/**
	 * 网络请求, POST方法, 只提交手机参数
	 * 
	 * @param url
	 *            网址
	 */
	public void sendRequestForPost(String url,
			ResponseListener requestResultImpl) {
		LogUtils.i("请求地址：" + url);
		// Passing null makes getRequestParams add only phoneParamJson.
		httpRequestHaveParams(url, getRequestParams(null), HttpMethod.POST,
				requestResultImpl);
	}
}
