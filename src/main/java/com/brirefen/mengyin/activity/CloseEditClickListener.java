/*
 * Confirm handler for the quit-editing dialog: it finishes the edit activity and then dismisses
 * the dialog it was built with.
 */
package com.brirefen.mengyin.activity;

import android.view.View;

import com.brirefen.mengyin.util.CustomDialog;

/**
 * 退出修改监听
 *
 */
class CloseEditClickListener implements View.OnClickListener {
	final EditActivity editActivity;
	final CustomDialog dialog;

	CloseEditClickListener(EditActivity whichActivity, CustomDialog currentDialog) {
		editActivity = whichActivity;
		dialog = currentDialog;
	}

	@Override
	public void onClick(View view) {
		editActivity.finish();
		dialog.getDialog().dismiss();
	}
}
