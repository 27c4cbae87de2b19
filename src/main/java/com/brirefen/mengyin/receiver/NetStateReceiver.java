/*
 * Watches connectivity broadcasts, refreshes the shared NetStateManager values, and tells every
 * registered listener when the network type differs from the type last seen.
 */
package com.brirefen.mengyin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.brirefen.mengyin.callback.NetworkListener;
import com.brirefen.mengyin.viewstate.NetStateManager;

import java.util.ArrayList;

public class NetStateReceiver extends BroadcastReceiver {
	/**
	 * Shared receiver returned by getInstance; it is made lazily, and onReceive replaces it with
	 * whichever instance got a broadcast.
	 */
	private static BroadcastReceiver instance = null;
	/**
	 * Static, so all receiver instances notify the same listeners.
	 */
	private static ArrayList<NetworkListener> listeners = new ArrayList<NetworkListener>();

	public static BroadcastReceiver getInstance() {
		if (instance == null) {
			instance = new NetStateReceiver();
		}
		return instance;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		instance = this;
		String action = intent.getAction();
		// Accepts the standard connectivity action and a second custom action name, compared
		// without regard to case.
		if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION) || action.equalsIgnoreCase("ta.android.net.conn.CONNECTIVITY_CHANGE")) {
			NetStateManager.checkNetState(context);
			// Listeners hear only of real changes: a broadcast that leaves the type at, say, WIFI
			// after WIFI notifies no one.
			if (NetStateManager.initialNetType != NetStateManager.netType) {
				NetStateManager.initialNetType = NetStateManager.netType;
				notifyListeners();
			}
		}
	}

	private void notifyListeners() {
		for (int i = 0; i < listeners.size(); i++) {
			NetworkListener listener = listeners.get(i);
			if (listener != null) {
				// When connected, listeners get the new type; when disconnected, onDisconnected is
				// called instead.
				if (NetStateManager.connected) {
					listener.onNetTypeChanged(NetStateManager.netType);
				} else {
					// 无网
					listener.onDisconnected();
				}
			}
		}
	}

	public static void addListener(NetworkListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<NetworkListener>();
		}
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public static void removeListener(NetworkListener listener) {
		// add does not check for duplicates, so a listener added twice must be removed twice.
		listeners.remove(listener);
	}
}
