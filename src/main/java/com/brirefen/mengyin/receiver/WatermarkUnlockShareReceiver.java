/*
 * Passes the result of a share done to unlock a watermark to the given Handler, as a message
 * holding the platform code and the result.
 */
package com.brirefen.mengyin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brirefen.mengyin.global.Constant;

public class WatermarkUnlockShareReceiver extends BroadcastReceiver {
	Handler handler ;
	
	public WatermarkUnlockShareReceiver(Handler handler) {
		this.handler = handler ;
	}
	@Override
	public void onReceive(Context context, Intent intent) {

		Message msg = handler.obtainMessage() ;
		msg.what = Constant.Handler.WATERMARK_UNLOCK_SHARE_CALL_BACK_RECEIVER ; //解锁完成

		Bundle bd = new Bundle();
		String platform = intent.getStringExtra("unlockSharePlatform");
		// The fallback result depends on the platform code: "03" gives 2, "02" gives -4, and any
		// other code gives -999. It is used only when the intent has no unlockShareResult extra,
		// so an intent with "02" and no result reports -4.
		int defaultResult = -999;
		switch (platform) {
			case "03":
				defaultResult = 2;
				break;
			case "02":
				defaultResult = -4;
				break;
		}
		bd.putString("unlockSharePlatform", platform);
		bd.putInt("unlockShareResult", intent.getIntExtra("unlockShareResult",defaultResult));
		msg.setData(bd);
		
		handler.sendMessage(msg) ;
	}	
}
