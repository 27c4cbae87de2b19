/*
 * Click handler for the optional update dialog's download button. It passes the version to the
 * checker's downloadAndInstall, which installs a valid existing APK or starts a notification
 * download, and then closes the dialog.
 */
package com.brirefen.mengyin.downloadnotice;

import android.view.View;

import com.brirefen.mengyin.bean.VersionInfo;
import com.brirefen.mengyin.util.CustomDialog;

class UpdateNowListener implements View.OnClickListener
{
	final UpdateChecker checker;
	
	final VersionInfo info;
	
	final CustomDialog dialog;
	
	UpdateNowListener(UpdateChecker checker, VersionInfo info, CustomDialog dialog)
	{
		this.checker = checker;
		this.info = info;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		checker.downloadAndInstall(info);
		dialog.getDialog().dismiss();
	}
}
