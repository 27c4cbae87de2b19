/*
 * Turns network events from NetStateReceiver into calls on one controller's ViewStateCallback. A
 * disconnect goes to onNetworkUnavailable, or to a toast when no callback is set. Any net type
 * change is reported as onNetworkAvailable.
 */
package com.brirefen.mengyin.viewstate;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.callback.NetworkListener;
import com.brirefen.mengyin.global.Constant.NetType;
import com.brirefen.mengyin.util.ToastUtils;

class NetStateListener implements NetworkListener {
	final ViewStateController owner;
	NetStateListener(ViewStateController owner){
		this.owner = owner;
	}
	@Override
	public void onDisconnected() {
		// The callback is read at each event, so one set after construction still takes effect.
		if (owner.listener != null) {
			owner.listener.onNetworkUnavailable();
		} else
			ToastUtils.getInstance().showText(
					owner.activity.getString(R.string.network_connection_not_available_please_check_network));
		LogUtils.i("网络连接失败");
	}

	@Override
	public void onNetTypeChanged(NetType currentNetType) {
		if (owner.listener != null) {
			owner.listener.onNetworkAvailable();
		}
		LogUtils.i("网络连接成功");
	}

}
