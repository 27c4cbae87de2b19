/*
 * A PULL_DOWN container around a WebView that is its own refresh listener, so a completed pull
 * reloads the current page; the WebView also gets a PullToRefreshWebChromeClient that holds this
 * container.
 */
package com.brirefen.mengyin.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 下拉刷新的网页：下拉重新加载，页面加载完成（进度100）时结束刷新
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> implements PullRefreshListener {

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs, PULL_DOWN, "松开刷新", "下拉刷新", "正在刷新...");
		// Set here rather than by callers; a later setOnRefreshListener call would replace the
		// reload.
		setOnRefreshListener(this);
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		WebView webView = new WebView(context);
		webView.setWebChromeClient(new PullToRefreshWebChromeClient(this));
		return webView;
	}

	@Override
	protected boolean isReadyForPull() {
		// True only when the page is scrolled to its very top.
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	public void onRefresh(int refreshDirection) {
		getRefreshableView().reload();
	}
}
