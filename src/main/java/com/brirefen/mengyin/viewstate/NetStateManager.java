/*
 * Keeps process-wide network status in static fields and attaches the shared NetStateReceiver
 * instance to a context. netType and connected change only when checkNetState is called.
 */
package com.brirefen.mengyin.viewstate;

import android.content.Context;
import android.content.IntentFilter;

import com.brirefen.mengyin.global.Constant.NetType;
import com.brirefen.mengyin.receiver.NetStateReceiver;
import com.brirefen.mengyin.util.AppForegroundChecker;

public class NetStateManager {
	public static NetType netType = NetType.NOCHECK;
	public static NetType initialNetType = NetType.NOCHECK;
	public static boolean connected = false;
	/**
	 * Sets connected and netType together, so they agree after each call. With no network, netType
	 * becomes NONENET and connected becomes false.
	 */
	public static void checkNetState(Context context) {
		if (AppForegroundChecker.getInstance().isNetworkAvailable(context)) {
			netType = AppForegroundChecker.getInstance().getNetType(context);
			connected = true;
		} else {
			netType = NetType.NONENET;
			connected = false;
		}
	}
	/**
	 * The receiver is registered for both connectivity actions, so either broadcast reaches the
	 * same instance.
	 */
	public static void registerNetReceiver(Context context) {
		IntentFilter filter = new IntentFilter();
		filter
				.addAction("ta.android.net.conn.CONNECTIVITY_CHANGE");
		filter
				.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		context.registerReceiver(NetStateReceiver.getInstance(),
				filter);
	}

	/**
	 * Any exception from unregistering is swallowed, such as when the receiver was not registered
	 * with this context, so calling this twice does not throw.
	 */
	public static void unregisterNetReceiver(Context context) {
		if (NetStateReceiver.getInstance() != null) {
			try {
				context.unregisterReceiver(NetStateReceiver.getInstance());
			} catch (Exception e) {

			}
		}
	}
}
