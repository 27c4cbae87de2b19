/*
 * Ends the pull-to-refresh state of the owning PullToRefreshWebView once the page it shows reports
 * full load progress.
 */
package com.brirefen.mengyin.pulltorefresh;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PullToRefreshWebChromeClient extends WebChromeClient {
    /**
     * Refresh view told to finish; set once in the constructor.
     */
    final PullToRefreshWebView webView;

    PullToRefreshWebChromeClient(PullToRefreshWebView pullToRefreshWebView) {
        webView = pullToRefreshWebView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Page fully loaded: finish the pull-to-refresh state
        if (newProgress == 100) {
            this.webView.onRefreshComplete();
        }
    }
}
