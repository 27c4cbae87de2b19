/*
 * Forwards a click on a carousel page to the adapter's item listener, passing the page position
 * that was fixed when this listener was made.
 */
package com.brirefen.mengyin.adapter;

import android.view.View;

class CarouselClickListener implements View.OnClickListener {

	final CarouseViewPagerAdapter adapter;
	final int position;

	CarouselClickListener(CarouseViewPagerAdapter adapter, int position) {

		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		adapter.listener.onItemClick(position);
	}
}
