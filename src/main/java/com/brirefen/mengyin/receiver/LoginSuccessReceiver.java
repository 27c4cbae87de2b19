/*
 * Sends a LOGIN_SUCCESS message to the given Handler for each broadcast it gets; the intent's
 * content is not read.
 */
package com.brirefen.mengyin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brirefen.mengyin.global.Constant;

public class LoginSuccessReceiver extends BroadcastReceiver {
	Handler handler ;
	public LoginSuccessReceiver(Handler handler) {
		this.handler = handler ;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		Message msg = handler.obtainMessage() ;
		msg.what = Constant.Handler.LOGIN_SUCCESS ;
		handler.sendMessage(msg) ;
	}	
}
