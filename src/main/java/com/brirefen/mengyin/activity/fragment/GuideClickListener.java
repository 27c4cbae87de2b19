/*
 * Click handler that ends the guide: it asks the host activity to show its content after the guide
 * and then drops the fragment's pager manager reference.
 */
package com.brirefen.mengyin.activity.fragment;

import android.view.View;

class GuideClickListener implements View.OnClickListener {

	final HomePageGuideFragment fragment ;
	GuideClickListener(HomePageGuideFragment fragment)
	{
		this.fragment = fragment ;
	}
	
	@Override
	public void onClick(View v) {
		fragment.homeActivity.showContentAfterGuide() ;
		if(fragment.viewPagerManager != null)
			fragment.viewPagerManager = null ;
	}
}
