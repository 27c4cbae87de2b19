/*
 * Forwards any broadcast it gets to the given Handler as a receiverCloseActivitySuccess message,
 * carrying the int flag from the intent in arg1.
 */
package com.brirefen.mengyin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brirefen.mengyin.global.Constant;

public class CloseActivityBroadReceiver extends BroadcastReceiver {

	private Handler handler;

	public CloseActivityBroadReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Message m = handler.obtainMessage();
		m.what = Constant.Handler.receiverCloseActivitySuccess;
		if(intent != null) {
			// A missing extra gives 0; with a null intent, arg1 keeps the 0 of a freshly obtained
			// message.
			m.arg1 = intent.getIntExtra("closeActivityBroadReceiverFlag", 0);
		}
		handler.sendMessage(m);
	}
}
