/*
 * Holds one fragment per displayable state and swaps them into a single slot of an inflated
 * view_state layout. The constructor inflates that layout for the caller to attach, then builds
 * the fragments once. Each state therefore reuses the same fragment instance on every switch.
 * showState looks up the fragment and replaces whatever is in the slot.
 */
package com.brirefen.mengyin.viewstate;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.viewstate.fragment.ConnectFragment;
import com.brirefen.mengyin.viewstate.fragment.DisConnectFragment;
import com.brirefen.mengyin.viewstate.fragment.FailFragment;
import com.brirefen.mengyin.viewstate.fragment.LoadingFragment;
import com.brirefen.mengyin.viewstate.fragment.NoDataFragment;
import com.brirefen.mengyin.viewstate.fragment.StartFragment;
import com.brirefen.mengyin.viewstate.fragment.SuccessFragment;

import java.util.HashMap;
import java.util.Map;

public class ViewStateFragments {
	/**
	 * Keyed by state. Connecting and ConnectChange have no entry, so showing them leaves the
	 * current fragment on screen.
	 */
	Map<ViewState, Fragment> fragments = new HashMap<ViewState, Fragment>();
	Activity activity;
	FragmentManager fragmentManager;
	View view;
	LayoutInflater inflater;
	public ViewStateFragments(Activity activity, FragmentManager fragmentManager) {
		this.activity = activity;
		this.fragmentManager = fragmentManager;
		inflater = LayoutInflater.from(activity);
		// Inflated with a null parent. Its layout params come from whoever adds it, as
		// ViewStateController.addStateView does.
		view = inflater.inflate(R.layout.view_state, null);
		createFragments();
	}

	private void createFragments() {
		fragments.put(ViewState.Start, new StartFragment());

		fragments.put(ViewState.Loading, new LoadingFragment());

		fragments.put(ViewState.Fail, new FailFragment());

		fragments.put(ViewState.Success, new SuccessFragment());

		fragments.put(ViewState.NoData, new NoDataFragment());
		
		fragments.put(ViewState.Connect, new ConnectFragment());
		
		fragments.put(ViewState.DisConnect, new DisConnectFragment());

	}

	public void showState(ViewState state) {
		Fragment fragment = fragments.get(state);
		// No transaction is made while the activity is finishing, or when there is no manager or
		// no fragment for the state.
		if (!activity.isFinishing()) {
			if (fragmentManager != null && fragment != null)
				replaceFragment(fragment);
		}
	}

	private  void replaceFragment(Fragment fragment){
		FragmentTransaction  ft = fragmentManager.beginTransaction();
		ft.replace(R.id.state_fragment,fragment);
		// The replace is queued to run later on the main thread, not inside this call. Committing
		// after the activity state is saved is allowed here, but such a change can be lost if the
		// activity is later restored.
		ft.commitAllowingStateLoss();
	}

	public View getView() {
		return view;
	}
}
