/*
 * Helpers for APK files that go through the application instance. One builds the package-installer
 * view intent for a file and either launches it or returns it. The other checks whether a path
 * parses as a package archive.
 */
package com.brirefen.mengyin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.brirefen.mengyin.global.BaseApplication;

import java.io.File;

/**
 * apk工具类
 */
public class ApkUtils {
	
	private static Context appContext = BaseApplication.baseInstance();

	/**
	 * 打开APK文件
	 */
	public static Intent openApkFile(File apkFile, boolean isInstall){
		// Stays null when the file is null or missing. With isInstall set, the intent is started
		// from the application context, which is why NEW_TASK is added, and null is returned.
		Intent intent = null;
		
		if(apkFile != null && apkFile.exists()){
			intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive"); 
			
			if(isInstall){
				BaseApplication.baseInstance().startActivity(intent);
				return null;
			}else{
				return intent;
			}
		}

		return intent;
	}
	
	/**
	 * Apk是否可用.
	 */
	public static boolean isPackageArchiveValid(String filePath) {
		// Any exception thrown while parsing is reported as false, the same as an unparsable
		// archive.
		try {
			if (BaseApplication.baseInstance().getPackageManager()
					.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES) != null) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}
	
}
