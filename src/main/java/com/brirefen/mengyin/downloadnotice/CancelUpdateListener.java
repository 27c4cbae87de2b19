/*
 * Click handler for the cancel button of the non-Wi-Fi download choice. It closes the dialog, then
 * calls finishActivity on the application taken from the checker's activity.
 */
package com.brirefen.mengyin.downloadnotice;

import android.view.View;

import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.util.CustomDialog;

class CancelUpdateListener implements View.OnClickListener
{
	final UpdateChecker checker;
	
	final CustomDialog dialog;
	
	CancelUpdateListener(UpdateChecker checker, CustomDialog dialog)
	{
		this.checker = checker;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.getDialog().dismiss();
		((BaseApplication) checker.activity.getApplication()).finishActivity();
	}
}
