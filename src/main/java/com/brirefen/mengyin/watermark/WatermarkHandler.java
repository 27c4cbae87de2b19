/*
 * Delivers the download thread's result to its WatermarkListener on the handler's thread. On 200
 * it updates the status for the image view, clears the selection to -1 and announces the single
 * new watermark. On 500 it reports the other status, and any other code is ignored.
 */
package com.brirefen.mengyin.watermark;

import android.os.Handler;
import android.os.Message;

import com.brirefen.mengyin.bean.Watermark;

class WatermarkHandler extends Handler{
	
	final WatermarkDownloadThread owner;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			owner.callback.onStatusChanged(3, owner.imageView);
			owner.callback.onPositionSelected(-1);
			owner.callback.onWatermarksChanged(1, new Watermark[] { owner.watermark });
			break;
		case 500:
			owner.callback.onStatusChanged(1, owner.imageView);
			break;

		default:
			break;
		}

	}
	
	WatermarkHandler(WatermarkDownloadThread watermarkDownloadThread){
		owner=watermarkDownloadThread;
	}

}
