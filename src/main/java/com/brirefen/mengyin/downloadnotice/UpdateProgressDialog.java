/*
 * Shows a dialog with the new version's notes and a progress bar. UpdateDownloadListener feeds it:
 * setProgress during the download, setApkPath once the file is saved, and installAndDismiss at the
 * end.
 */
package com.brirefen.mengyin.downloadnotice;

import android.app.Activity;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.VersionInfo;
import com.brirefen.mengyin.util.ApkUtils;
import com.brirefen.mengyin.util.CustomDialog;
import com.brirefen.mengyin.widget.CustomProgress;
import com.brirefen.mengyin.widget.TypesetTextView;

import java.io.File;

public class UpdateProgressDialog
{
	CustomDialog dialog;
	
	CustomProgress progressBar;
	
	/**
	 * Holds the path reported by onSaved; installAndDismiss opens the file only if one exists at
	 * this path.
	 */
	String apkPath = "";
	
	public UpdateProgressDialog(Activity activity, VersionInfo info)
	{
		dialog = new CustomDialog(activity, R.layout.power_update_dialog);
		TextView tvLatestVersion = (TextView) dialog.findView(R.id.tv_power_update_latest_version);
		TypesetTextView tvUpdateContent = (TypesetTextView) dialog.findView(R.id.tv_power_update_dialog_content);
		progressBar = (CustomProgress) dialog.findView(R.id.progressbar_constraint_update_progress);
		tvUpdateContent.setText(info.getVersionInfo());
		tvLatestVersion.setText(activity.getString(R.string.latest_version) + info.getProductVersion());
		progressBar.setEnabled(false);
		// The dialog is shown during construction, so creating this object is enough to display
		// it.
		dialog.show();
	}
	
	public void setApkPath(String apkPath)
	{
		this.apkPath = apkPath;
	}
	
	public void setProgress(int progress)
	{
		progressBar.setProgress(progress);
	}
	
	public void installAndDismiss()
	{
		File file = new File(apkPath);
		// A missing file skips the installer, but the dialog is still dismissed.
		if (file.exists())
		{
			ApkUtils.openApkFile(file, true);
		}
		dialog.getDialog().dismiss();
	}
}
