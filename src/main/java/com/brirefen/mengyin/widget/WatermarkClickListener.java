/*
 * Forwards a click on an item view to the controller's item listener, passing the watermark bound
 * when this listener was created.
 */
package com.brirefen.mengyin.widget;

import android.view.View;

import com.brirefen.mengyin.bean.Watermark;

class WatermarkClickListener implements View.OnClickListener {
	final Watermark watermark;
	final WatermarkItemController owner;

	WatermarkClickListener(WatermarkItemController owner, Watermark watermark) {
		this.owner = owner;
		this.watermark = watermark;
	}
	
	@Override
	public void onClick(View v) {
		owner.itemListener.onWatermarkClicked(watermark);
	}
}
