/*
 * Back action of the title bar: it broadcasts CloseActivityBroadReceiver with flag 0, then
 * finishes; the choose-another-picture button sends the same broadcast with flag 2.
 */
package com.brirefen.mengyin.wxapi;

import android.content.Intent;

import com.brirefen.mengyin.widget.ClickCallback;

class ShareCloseListener implements ClickCallback {
	final WXEntryActivity activity;

	ShareCloseListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.sendBroadcast(new Intent("com.brirefen.mengyin.receiver.CloseActivityBroadReceiver")
				.putExtra("closeActivityBroadReceiverFlag", 0));
		activity.finish();
	}
}
