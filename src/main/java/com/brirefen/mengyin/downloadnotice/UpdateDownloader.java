/*
 * Starts an APK download whose progress is shown in a dialog on the activity. The dialog is
 * created and shown in the constructor, so it appears before startDownload is called.
 */
package com.brirefen.mengyin.downloadnotice;

import android.app.Activity;

import com.brirefen.mengyin.bean.VersionInfo;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.FileUtils;

public class UpdateDownloader
{
	Activity activity;
	
	VersionInfo info;
	
	UpdateProgressDialog progressDialog;
	
	public UpdateDownloader(Activity activity, VersionInfo info)
	{
		this.activity = activity;
		this.info = info;
		progressDialog = new UpdateProgressDialog(activity, info);
	}
	
	public void startDownload()
	{
		int latestVersion = info.getSoftwareVersion();
		// Same save-path rule as ApkDownloader; the listener later receives the actual saved path
		// through onSaved.
		String apkPath = FileUtils.getSavePath(Constant.FileInfo.TYPE_APP) + "mengyin_" + latestVersion + ".apk";
		String fileDownloadPath = info.getFileDownloadPath();
		String versionText = "v" + latestVersion;
		new DownloadStarter(activity, new UpdateDownloadListener(this)).startDownload(fileDownloadPath, versionText, apkPath);
	}
}
