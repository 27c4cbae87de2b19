/*
 * Shows one download notification under a fixed id. The constructor prepares an ongoing progress
 * builder, and updateProgress redraws it. showNotification turns the same notification into a
 * dismissable install prompt. setFilePath must be called before showNotification, since the
 * install intent is built from that path.
 */
package com.brirefen.mengyin.downloadnotice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.util.ApkUtils;

import java.io.File;

/**
 * 通知栏显示更新包下载进度，完成后点击安装
 */
public class DownloadNotification
{
	static final int NOTIFY_ID = 1001;
	
	static final String CHANNEL_ID = "download";
	
	Context context;
	
	NotificationManager manager;
	
	NotificationCompat.Builder builder;
	
	String filePath = "";
	
	public DownloadNotification(Context context)
	{
		this.context = context;
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			// On Android O and later, the channel must exist before the builder's channel id can
			// post; low importance keeps it silent.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
		}
		builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(context.getString(R.string.app_name))
				.setOnlyAlertOnce(true)
				.setOngoing(true);
	}
	
	public void updateProgress(int progress)
	{
		// Progress is a percentage against a maximum of 100: 42 draws the bar at 42 and the text
		// 42%.
		builder.setProgress(100, progress, false).setContentText(progress + "%");
		// The same id replaces the earlier notification, and setOnlyAlertOnce stops each update
		// from alerting again.
		manager.notify(NOTIFY_ID, builder.build());
	}
	
	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}
	
	/** 下载完成：点击通知安装 */
	public void showNotification()
	{
		// A zero maximum removes the bar; with ongoing off and auto-cancel on, the user can
		// dismiss the notification or tap it away.
		builder.setProgress(0, 0, false)
				.setSmallIcon(android.R.drawable.stat_sys_download_done)
				.setContentText(context.getString(R.string.install))
				.setOngoing(false)
				.setAutoCancel(true);
		Intent intent = ApkUtils.openApkFile(new File(filePath), false);
		// Without an intent, the notification still shows but does nothing when tapped.
		if (intent != null)
		{
			builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		manager.notify(NOTIFY_ID, builder.build());
	}
}
