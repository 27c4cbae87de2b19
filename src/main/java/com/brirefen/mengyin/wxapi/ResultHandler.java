/*
 * Runs on the main thread because the activity creates it there. When the avatar-download message
 * arrives, it shows a login success toast and closes the loading dialog. It then broadcasts
 * LoginSuccessReceiver if the screen was opened from the watermark warehouse, and finishes the
 * activity.
 */
package com.brirefen.mengyin.wxapi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.CustomDialog;

class ResultHandler extends Handler {
	final WXEntryActivity activity;


	ResultHandler(WXEntryActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// The download flag in msg.obj is not read, so this path runs whether or not the avatar
		// was saved.
		case Constant.Handler.downloadUserAvatarComplete:
			activity.showToastMessage(activity.getString(R.string.login_success));
			if (activity.loadingDialog != null) {
				CustomDialog.dismissDialog(activity.loadingDialog);
			}
			if (activity.fromWatermarkWarehouse) {
				Intent intent = new Intent("com.brirefen.mengyin.receiver.LoginSuccessReceiver");
				activity.sendBroadcast(intent);
			}
			activity.finish();
			break;

		default:
			break;
		}

	}

}
