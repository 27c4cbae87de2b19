/*
 * Single callback, fired once a pull has passed the threshold and been released.
 */
package com.brirefen.mengyin.pulltorefresh;

/**
 * 拉动刷新的回调，refreshDirection 为 PullToRefreshBase.PULL_DOWN 或 PULL_UP
 */
public interface PullRefreshListener {
	void onRefresh(int refreshDirection);
}
