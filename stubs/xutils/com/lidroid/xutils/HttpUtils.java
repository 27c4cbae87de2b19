// Replacement for xUtils 2 HttpUtils (own code written from the callers): starts HttpHandler requests on a small
// shared thread pool; GET text answers are cached for the configured time.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpUtils");
			t.setDaemon(true);
			return t;
		}
	});

	/**
	 * Starts at 0 here, unlike xUtils, whose default expiry is one minute.
	 */
	private long cacheExpiry;

	public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
		cacheExpiry = currRequestExpiry;
		return this;
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		return send(method, url, null, callBack);
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		return start(new HttpHandler<T>(method.name(), url, params, cacheExpiry, null, false, callBack));
	}

	/** 下载到target;autoResume时已有的部分用Range续传; 调用者都不要autoRename, 不改名 */
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<File> callback) {
		return start(new HttpHandler<File>("GET", url, null, 0, target, autoResume, callback));
	}

	private <T> HttpHandler<T> start(HttpHandler<T> handler) {
		POOL.execute(handler);
		return handler;
	}
}
