/*
 * The class is abstract only so that it has to be subclassed, often anonymously; a subclass with
 * no overrides ignores every state change, because each method here has an empty body.
 */
package com.brirefen.mengyin.net;

/**
 * 界面状态回调：ViewStateController每次切换状态时调用对应方法。
 * Subclasses override only the states they care about; every method does nothing by default.
 */
public abstract class ViewStateCallback {

	public void onStart() {
	}

	public void onLoading() {
	}

	public void onConnecting() {
	}

	public void onFail() {
	}

	public void onSuccess() {
	}

	public void onNoData() {
	}

	// 网络断开
	public void onNetworkUnavailable() {
	}

	// 网络连接
	public void onNetworkAvailable() {
	}

	public void onConnectChange() {
	}
}
