/*
 * Keeps one lazily created DownloadManager inside an Android Service that is started and stopped
 * with an intent carrying the "download.service.action" action, limited to the app's own package.
 * getDownloadManager first makes sure the service is running, then hands out the shared manager.
 * When the service is destroyed, the manager's downloads are stopped, its info list is backed up
 * and then it is cleared, in that order.
 */
package com.brirefen.mengyin.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.util.DeviceUtils;

/**
 * 文件下载service
 */
public class DownloadService extends Service {
	
	/**
	 * Stays null until the first getDownloadManager call, so onDestroy skips all cleanup when no
	 * manager was ever requested.
	 */
	private DownloadManager downloadManager;
	
	public DownloadManager getDownloadManager(Context context){
		
		checkDownloadServer(context);
		
		if(downloadManager == null){
			downloadManager = new DownloadManager();
		}
		return downloadManager;
	}
	
	public void checkDownloadServer(Context context){
		// Matches the fully qualified class name against the running services, so a start intent
		// is sent only when no instance is listed.
		if(!DeviceUtils.isServiceRunning(DownloadService.class.getName())){
			Intent intent = new Intent();
			intent.setAction("download.service.action");
			intent.setPackage(context.getPackageName());
			context.startService(intent);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {  
        super.onCreate();
    }
	
	@Override
	public void onDestroy() {
		if (downloadManager != null) {
			try {
				// Downloads stop before the list is backed up, so the saved state is final. A
				// DbException from any step skips the remaining steps and is only logged.
				downloadManager.stopAllDownload();
				downloadManager.backupDownloadInfoList();
				downloadManager.clear();
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
		}
		super.onDestroy();
	}
	
	public void stopService(Context context){
		
		if(DeviceUtils.isServiceRunning(DownloadService.class.getName())){
			Intent intent = new Intent();
			intent.setAction("download.service.action");
			intent.setPackage(context.getPackageName());
			context.stopService(intent);
		}
	}
}
