/*
 * Fragment for the Loading state that shows a looping three-frame animation. onCreateView inflates
 * the layout and keeps its image view. onActivityCreated runs afterwards, builds the animation and
 * starts it on that view.
 */
package com.brirefen.mengyin.viewstate.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.util.BitmapHelper;

public class LoadingFragment extends Fragment {
	ImageView loadingView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.viewstate_loading_fragment,
				container, false);
		// Kept in a field because onActivityCreated needs this view to hold the animation.
		loadingView = (ImageView) view.findViewById(R.id.data_iv_loading);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each frame lasts 400 ms, so one cycle takes 1200 ms. A fresh animation is built each
		// time this method runs.
		AnimationDrawable anim = new AnimationDrawable();
		anim.addFrame(BitmapHelper.getInstance().getResourceDrawable(R.drawable.loading_1),
				400);
		anim.addFrame(BitmapHelper.getInstance().getResourceDrawable(R.drawable.loading_2),
				400);
		anim.addFrame(BitmapHelper.getInstance().getResourceDrawable(R.drawable.loading_3),
				400);
		// With false, the animation loops until stopped instead of halting on the last frame.
		anim.setOneShot(false);
		loadingView.setImageDrawable(anim);
		anim.start();
	}

}
