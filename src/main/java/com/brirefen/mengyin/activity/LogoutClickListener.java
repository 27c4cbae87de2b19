/*
 * Opens a confirmation dialog when logout is clicked. It fills the shared choose-dialog layout
 * with the logout prompt and the sure and cancel labels. Each button gets a listener built from
 * this listener and the same dialog.
 */
package com.brirefen.mengyin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.util.CustomDialog;

/**
 * 登出监听
 *
 */
class LogoutClickListener implements View.OnClickListener {
	final PersonalCenterActivity personalCenterActivity;

	LogoutClickListener(PersonalCenterActivity whichActivity) {
		personalCenterActivity = whichActivity;
	}

	@Override
	public void onClick(View v) {
		// A new dialog is built on every click, so nothing carries over between prompts.
		final CustomDialog dialog = new CustomDialog(personalCenterActivity,
				R.layout.user_choose_dialog);
		((TextView) dialog.findView(R.id.tv_user_choose_dialog_content))
				.setText(R.string.login_out_hint);
		Button sureButton = (Button) dialog
				.findView(R.id.btn_user_choose_dialog_sure);
		sureButton.setText(personalCenterActivity.getString(R.string.sure));
		sureButton.setOnClickListener(new LogoutConfirmListener(this, dialog));
		Button cancelButton = (Button) dialog
				.findView(R.id.btn_choose_dialog_cancel);
		cancelButton.setText(personalCenterActivity.getString(R.string.cancel));
		cancelButton.setOnClickListener(new CancelClickListener(this, dialog));
		dialog.show();
	}
}
