/*
 * Starts an APK download that reports through a notification rather than a dialog. The save path
 * is built from the version code, so UpdateChecker's existence check looks at the same file.
 */
package com.brirefen.mengyin.downloadnotice;

import android.content.Context;

import com.brirefen.mengyin.bean.VersionInfo;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.FileUtils;

public class ApkDownloader
{
	DownloadNotification notifier;
	
	Context context;
	
	public ApkDownloader(Context context)
	{
		this.context = context;
		notifier = new DownloadNotification(context);
	}
	
	public void startDownload(VersionInfo info)
	{
		int latestVersion = info.getSoftwareVersion();
		// Version code 42 gives a file name ending in _42.apk under the app save directory. This
		// rule must match the path that UpdateChecker.handleVersionInfo and downloadAndInstall
		// test.
		String apkPath = FileUtils.getSavePath(Constant.FileInfo.TYPE_APP) + "mengyin_" + latestVersion + ".apk";
		String fileDownloadPath = info.getFileDownloadPath();
		String versionText = "v" + latestVersion;
		new DownloadStarter(context, new ApkDownloadListener(this)).startDownload(fileDownloadPath, versionText, apkPath);
	}
}
