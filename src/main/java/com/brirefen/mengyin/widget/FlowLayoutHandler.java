/*
 * Runs on the looper of the thread that creates it. It reacts only to the changeHotTextViewSize
 * code, ignores every other message, and keeps a strong reference to its layout while it lives.
 */
package com.brirefen.mengyin.widget;

import android.os.Handler;
import android.os.Message;

import com.brirefen.mengyin.global.Constant;

/**
 * Applies the row-based height XCFlowLayout sends (what changeHotTextViewSize, arg1 = height) after
 * its layout pass, as its minimum height.
 */
class FlowLayoutHandler extends Handler {
	final XCFlowLayout layout;

	FlowLayoutHandler(XCFlowLayout layout) {
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == Constant.Handler.changeHotTextViewSize) {
			layout.setMinimumHeight(msg.arg1);
		}
	}
}
