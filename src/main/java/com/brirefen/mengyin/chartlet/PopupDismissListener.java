package com.brirefen.mengyin.chartlet;

import android.os.Message;
import android.widget.PopupWindow;

import com.brirefen.mengyin.global.Constant;

/**
 * On-dismiss listener for {@code LabelPopup} instances.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	final ChartletManager owner;
	PopupDismissListener(final ChartletManager owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		// 移除键盘的监听
		owner.activity.removeOnSoftKeyBoardVisibleListener(owner.activity.getWindow().getDecorView());
		// Sends DIALOG_DISMISS when the label popup closes, pairing with the DIALOG_SHOW sent when it opened.
		if (owner.messageHandler != null) {
            Message message = owner.messageHandler.obtainMessage();
            message.what = Constant.Handler.DIALOG_DISMISS;
            owner.messageHandler.sendMessage(message);
        }
	}
}
