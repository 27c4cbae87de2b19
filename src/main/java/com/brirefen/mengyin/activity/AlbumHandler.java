/*
 * Closes the album activity when a close-activity message arrives with arg1 equal to 0 or 1. Any
 * other arg1 value, and any other message type, is ignored.
 */
package com.brirefen.mengyin.activity;

import android.os.Handler;
import android.os.Message;

import com.brirefen.mengyin.global.Constant;

/**
 * 图片集合页Handler
 *
 */
class AlbumHandler extends Handler {
	final AlbumActivity albumActivity;

	AlbumHandler(AlbumActivity whichActivity) {
		albumActivity = whichActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case Constant.Handler.receiverCloseActivitySuccess:
			int closeFlag = msg.arg1;
			if (closeFlag == 0
					|| closeFlag == 1) {
				albumActivity.finish();
			}
			break;
		}
	}
}
