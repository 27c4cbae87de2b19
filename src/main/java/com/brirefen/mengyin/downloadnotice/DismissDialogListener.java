/*
 * Click handler for the postpone button of the optional update dialog. It only dismisses that
 * dialog, so no download starts.
 */
package com.brirefen.mengyin.downloadnotice;

import android.view.View;

import com.brirefen.mengyin.util.CustomDialog;

class DismissDialogListener implements View.OnClickListener
{
	final UpdateChecker checker;
	
	final CustomDialog dialog;
	
	DismissDialogListener(UpdateChecker checker, CustomDialog dialog)
	{
		this.checker = checker;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.getDialog().dismiss();
	}
}
