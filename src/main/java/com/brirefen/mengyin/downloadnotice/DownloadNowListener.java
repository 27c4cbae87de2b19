/*
 * Click handler for the confirm button of the non-Wi-Fi download choice. It dismisses the dialog,
 * then starts an UpdateDownloader, which shows its own progress dialog on the checker's activity.
 */
package com.brirefen.mengyin.downloadnotice;

import android.view.View;

import com.brirefen.mengyin.bean.VersionInfo;
import com.brirefen.mengyin.util.CustomDialog;

class DownloadNowListener implements View.OnClickListener
{
	final UpdateChecker checker;
	
	final CustomDialog dialog;
	
	final VersionInfo info;
	
	DownloadNowListener(UpdateChecker checker, CustomDialog dialog, VersionInfo info)
	{
		this.checker = checker;
		this.dialog = dialog;
		this.info = info;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.getDialog().dismiss();
		new UpdateDownloader(checker.activity, info).startDownload();
	}
}
