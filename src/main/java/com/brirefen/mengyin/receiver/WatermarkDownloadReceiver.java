/*
 * Repackages the watermark extras of each broadcast into a new Bundle and sends it to the given
 * Handler as a receiverWatermarkDownloadSuccess message.
 */
package com.brirefen.mengyin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brirefen.mengyin.global.Constant;

public class WatermarkDownloadReceiver extends BroadcastReceiver {
	Handler handler ;
	public WatermarkDownloadReceiver(Handler handler) {
		this.handler = handler ;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the three named keys are copied. A missing key gives false, null or 0, the usual
		// Bundle defaults.
		Bundle extras = intent.getExtras();
		
		Message msg = handler.obtainMessage() ;
		msg.what = Constant.Handler.receiverWatermarkDownloadSuccess ; //加载完成

		Bundle bd = new Bundle();
		bd.putBoolean("isDeleteWatermark", extras.getBoolean("isDeleteWatermark"));//是否是删除水印
		bd.putString("watermarkGroupItemName", extras.getString("watermarkGroupItemName"));
		bd.putInt("watermarkGroupItemId", extras.getInt("watermarkGroupItemId"));
		msg.setData(bd);

		handler.sendMessage(msg) ;
	}	
}
