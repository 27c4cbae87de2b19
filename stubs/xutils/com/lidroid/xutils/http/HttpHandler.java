// Replacement for xUtils 2 HttpHandler (own code written from the callers): one request run on a pool thread through
// HttpURLConnection, text (UTF-8) or a file download with resume; the callback is called on the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpHandler<T> implements Runnable {

	// 下载状态, 由调用者(DownloadInfo)记录
	public enum State {
		WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
	}

	private static final int TIMEOUT = 15 * 1000;
	/**
	 * Fixed at one second; xUtils 2 takes this interval from the callback, where setRate can
	 * change its one-second default.
	 */
	private static final long RATE = 1000; // onLoading最短间隔
	private static final Map<String, Object[]> CACHE = new ConcurrentHashMap<String, Object[]>(); // GET文本: {结果, 到期时间}

	private final Handler main = new Handler(Looper.getMainLooper());
	private final String method;
	private final String url;
	private final RequestParams params;
	private final long cacheExpiry;
	private final File target;
	private final boolean autoResume;
	private final RequestCallBack<T> callback;
	private volatile boolean cancelled;

	/** target为空时结果是响应文本,否则下载到该文件 */
	public HttpHandler(String method, String url, RequestParams params, long cacheExpiry, String target,
			boolean autoResume, RequestCallBack<T> callback) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.cacheExpiry = cacheExpiry;
		this.target = target == null ? null : new File(target);
		this.autoResume = autoResume;
		this.callback = callback;
	}

	public RequestCallBack<T> getRequestCallBack() {
		return callback;
	}

	/** 停止请求,之后只再回调onCancelled */
	public void cancel() {
		cancelled = true;
		main.post(new Runnable() {
			@Override
			public void run() {
				callback.onCancelled();
			}
		});
	}

	private void deliver(final Runnable r) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					r.run();
				}
			}
		});
	}

	@Override
	public void run() {
		if (cancelled) {
			return;
		}
		deliver(new Runnable() {
			@Override
			public void run() {
				callback.onStart();
			}
		});
		try {
			final ResponseInfo<T> info = new ResponseInfo<T>(request());
			deliver(new Runnable() {
				@Override
				public void run() {
					callback.onSuccess(info);
				}
			});
		} catch (Exception e) {
			final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
			deliver(new Runnable() {
				@Override
				public void run() {
					callback.onFailure(error, error.getMessage());
				}
			});
		}
	}

	@SuppressWarnings("unchecked")
	private T request() throws Exception {
		String fullUrl = params == null ? url : params.appendTo(url);
		boolean cached = target == null && "GET".equals(method);
		Object[] hit = cached ? CACHE.get(fullUrl) : null;
		if (hit != null && (Long) hit[1] > System.currentTimeMillis()) {
			return (T) hit[0];
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method);
			long current = target != null && autoResume && target.exists() ? target.length() : 0;
			if (current > 0) {
				conn.setRequestProperty("Range", "bytes=" + current + "-");
			}
			int code = conn.getResponseCode();
			if (code >= 300) {
				throw new HttpException(code + " " + conn.getResponseMessage());
			}
			if (code != 206) {
				current = 0;
			}
			long length = conn.getContentLength();
			long total = length < 0 ? -1 : length + current;
			OutputStream out = target == null ? new ByteArrayOutputStream() : new FileOutputStream(target, current > 0);
			InputStream in = conn.getInputStream();
			try {
				byte[] buf = new byte[8192];
				long last = 0;
				for (int n; (n = in.read(buf)) != -1; ) {
					if (cancelled) {
						throw new InterruptedException("cancelled");
					}
					out.write(buf, 0, n);
					current += n;
					if (System.currentTimeMillis() - last >= RATE) {
						last = System.currentTimeMillis();
						loading(total, current);
					}
				}
				loading(total, current);
			} finally {
				in.close();
				out.close();
			}
			if (target == null) {
				// Always UTF-8 here; xUtils 2 decodes with the charset set through
				// HttpUtils.configResponseTextCharset, UTF-8 by default.
				String text = ((ByteArrayOutputStream) out).toString("UTF-8");
				if (cached) {
					CACHE.put(fullUrl, new Object[]{text, System.currentTimeMillis() + cacheExpiry});
				}
				return (T) text;
			}
			return (T) target;
		} finally {
			conn.disconnect();
		}
	}

	private void loading(final long total, final long current) {
		deliver(new Runnable() {
			@Override
			public void run() {
				callback.onLoading(total, current, false);
			}
		});
	}
}
