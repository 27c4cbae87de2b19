/*
 * Turns package-added and package-removed broadcasts into HAVE_NEW_APK_ADDED or HAVE_APK_DELETED
 * messages, sent to the Handler given to the constructor.
 */
package com.brirefen.mengyin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brirefen.mengyin.global.Constant;

public class ApkStateBroadReceiver extends BroadcastReceiver {
	private Handler handler ;
	public ApkStateBroadReceiver(Handler handler) {
		this.handler = handler ;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action is ignored and sends no message.
		if("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
			Message msg = handler.obtainMessage() ;
			msg.what = Constant.Handler.HAVE_NEW_APK_ADDED ;
			handler.sendMessage(msg) ;
		} else if("android.intent.action.PACKAGE_REMOVED".equals(intent.getAction())) {
			Message msg = handler.obtainMessage() ;
			msg.what = Constant.Handler.HAVE_APK_DELETED ;
			handler.sendMessage(msg) ;
		}
	}
}
