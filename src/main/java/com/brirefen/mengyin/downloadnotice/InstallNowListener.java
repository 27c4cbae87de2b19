/*
 * Click handler for the install button of the install prompt. It opens the APK already on disk,
 * dismisses the prompt and then finishes the checker's activity.
 */
package com.brirefen.mengyin.downloadnotice;

import android.view.View;

import com.brirefen.mengyin.util.ApkUtils;
import com.brirefen.mengyin.util.CustomDialog;

import java.io.File;

class InstallNowListener implements View.OnClickListener
{
	final UpdateChecker checker;
	
	final File file;
	
	final CustomDialog dialog;
	
	InstallNowListener(UpdateChecker checker, File file, CustomDialog dialog)
	{
		this.checker = checker;
		this.file = file;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		ApkUtils.openApkFile(file, true);
		dialog.getDialog().dismiss();
		checker.activity.finish();
	}
}
