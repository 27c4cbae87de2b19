/*
 * Ties one screen's status area to a set of state fragments and to network events. The constructor
 * builds a ViewStateFragments, adds its inflated view to the given RelativeLayout and hooks a
 * NetStateListener into the shared receiver. setViewState then swaps the shown fragment, records
 * the state and tells the optional callback. unregisterNetListener must be called when the screen
 * goes away.
 */
package com.brirefen.mengyin.viewstate;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirefen.mengyin.net.ViewStateCallback;
import com.brirefen.mengyin.receiver.NetStateReceiver;

public class ViewStateController {
	Activity activity;
	FragmentManager fragmentManager;
	RelativeLayout container;
	ViewStateFragments stateView;
	ViewStateCallback listener;
	NetStateListener netListener;
	public ViewState state;

	public ViewStateController(Activity activity, RelativeLayout viewContainer,
			FragmentManager manager) {
		this.activity = activity;
		this.fragmentManager = manager;
		this.container = viewContainer;
		// The fragments must exist and their layout must be attached before any setViewState call.
		// The transactions in showState target the state_fragment slot inside that layout.
		stateView = new ViewStateFragments(activity, fragmentManager);
		addStateView();
		// Each new controller adds another listener to NetStateReceiver, until unregisterNetListener.
		registerNetListener();
	}

	public void setListener(ViewStateCallback listener) {
		this.listener = listener;
	}

	/**
	 * Nothing is added if inflation gave no view. Otherwise the layout fills the whole container.
	 */
	private void addStateView() {
		if (stateView != null) {
			View view = stateView.getView();
			if (view != null) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				container.addView(view, layoutParams);
			}
		}
	}

	/**
	 * The fragment swap happens before state is stored. Exactly one callback fires for each state.
	 * Connecting and ConnectChange have no fragment, but they still update state and notify the
	 * listener.
	 */
	public void setViewState(ViewState state) {
		stateView.showState(state);
		this.state = state;

		if (listener != null) {
			// The state must not be null while a listener is set, because switching on null
			// throws.
			switch (state) {
			case Start:
				listener.onStart();
				break;
			case Loading:
				listener.onLoading();
				break;
			case Connecting:
				listener.onConnecting();
				break;
			case Fail:
				listener.onFail();
				break;
			case Success:
				listener.onSuccess();
				break;
			case NoData:
				listener.onNoData();
				break;
			case DisConnect:
				listener.onNetworkUnavailable();
				break;
			case Connect:
				listener.onNetworkAvailable();
				break;
			case ConnectChange:
				listener.onConnectChange();
				break;
			default:
				break;
			}
		}
	}

	private void registerNetListener() {
		netListener = new NetStateListener(this);
		NetStateReceiver.addListener(netListener);
	}

	/** The screen's destroy: the receiver no longer holds it nor calls it back. */
	public void unregisterNetListener() {
		NetStateReceiver.removeListener(netListener);
	}

}
