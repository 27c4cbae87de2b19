/*
 * Fragment mapped to the Fail state. onCreateView inflates viewstate_fail_fragment unattached, for
 * the fragment manager to add. onActivityCreated only calls the superclass.
 */
package com.brirefen.mengyin.viewstate.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirefen.mengyin.R;

public class FailFragment extends Fragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.viewstate_fail_fragment, container,false);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
}
