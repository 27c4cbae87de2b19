/*
 * Reports share outcomes on the watermark warehouse screen with a toast for each one. On success
 * it also calls the controller's item listener to reset and asks the server to unlock the
 * controller's sharedWatermark. The three auth callbacks do nothing. Each share handler casts
 * owner.activity to WatermarkWarehouseActivity, so the controller must belong to that activity.
 */
package com.brirefen.mengyin.widget;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.WatermarkWarehouseActivity;
import com.brirefen.mengyin.http.HttpRequests;
import com.brirefen.mengyin.wxapi.AuthCallback;

class ShareResultListener implements AuthCallback {
	final WatermarkItemController owner;

	ShareResultListener(WatermarkItemController owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object obj) {
	}

	@Override
	public void onFailure(Object obj) {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onShareSuccess() {
		WatermarkWarehouseActivity watermarkActivity = (WatermarkWarehouseActivity)owner.activity;
		watermarkActivity.showToastMessage(owner.activity.getString(R.string.share_success));
		
		// After a share succeeds, the list is refreshed and the unlock of the shared watermark is
		// reported to the server.
		owner.itemListener.onReset();
		
		// owner.sharedWatermark must be non-null by the time a share succeeds, because its id is
		// read here.
		HttpRequests client = new HttpRequests();
		client.clientUnlockWatermark(owner.sharedWatermark.getWatermarkId());
	}

	@Override
	public void onShareFail() {
		WatermarkWarehouseActivity watermarkActivity = (WatermarkWarehouseActivity)owner.activity;
		watermarkActivity.showToastMessage(owner.activity.getString(R.string.share_fail));
	}

	@Override
	public void onShareCancel() {
		WatermarkWarehouseActivity watermarkActivity = (WatermarkWarehouseActivity)owner.activity;
		watermarkActivity.showToastMessage(owner.activity.getString(R.string.share_cancel));
	}
}
