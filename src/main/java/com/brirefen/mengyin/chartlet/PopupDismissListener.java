package com.brirefen.mengyin.chartlet;

import android.os.Message;
import android.widget.PopupWindow;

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
		// Sends what 20 when the label popup closes, pairing with the what 19 sent when it opened.
		if (owner.messageHandler != null) {
            Message message = owner.messageHandler.obtainMessage();
            message.what = 20;
            owner.messageHandler.sendMessage(message);
        }
	}
}
