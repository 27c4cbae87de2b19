/*
 * Click listener that opens PositionActivity from the second home page fragment's host activity,
 * using an explicit intent with no extras.
 */
package com.brirefen.mengyin.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.brirefen.mengyin.activity.PositionActivity;

class PositionClickListener implements View.OnClickListener {

	final HomePageSecondFragment fragment ;
	PositionClickListener(HomePageSecondFragment fragment)
	{
		this.fragment = fragment ;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent() ;
		// getActivity() is called twice and must return the attached activity both times.
		intent.setClass(fragment.getActivity(), PositionActivity.class) ;
		fragment.getActivity().startActivity(intent) ;
	}
}
