/*
 * Downloads a file to a given path through xUtils and reports to a SimpleCallback. A static set of
 * task keys, shared by every instance, keeps the same key from downloading twice at once. The key
 * is freed on success or failure.
 */
package com.brirefen.mengyin.downloadnotice;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.callback.SimpleCallback;
import com.brirefen.mengyin.util.AppForegroundChecker;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 文件下载(更新包、皮肤包)。回调：onProgress进度百分比，完成时onSaved(文件路径)后onSuccess，失败onFailure
 */
public class DownloadStarter
{
	// 正在下载的任务键，同一个键不重复下载
	static final Set<String> runningKeys = new HashSet<String>();
	
	Context context;
	
	SimpleCallback callback;
	
	boolean autoResume = true;
	
	public DownloadStarter(Context context, SimpleCallback callback)
	{
		this.context = context;
		this.callback = callback;
	}
	
	/** 目标文件已存在时是否接着下载(断点续传) */
	public void setAutoResume(boolean autoResume)
	{
		this.autoResume = autoResume;
	}
	
	/**
	 * @param url 下载地址
	 * @param key 任务键
	 * @param savePath 保存路径(含文件名，目录由FileUtils.getSavePath建好)
	 */
	public void startDownload(String url, String key, String savePath)
	{
		// Returns without any callback when there is no network or the key is already running. The
		// network test runs first, so a missing network never reserves the key.
		if (!AppForegroundChecker.getInstance().isNetworkAvailable(context) || !runningKeys.add(key))
		{
			return;
		}
		// autoRename is always off, so the file is written to savePath itself.
		new HttpUtils().download(url, savePath, autoResume, false, new StarterCallBack(key, savePath));
	}
	
	class StarterCallBack extends RequestCallBack<File>
	{
		final String key;
		
		final String savePath;
		
		StarterCallBack(String key, String savePath)
		{
			this.key = key;
			this.savePath = savePath;
		}
		
		@Override
		public void onLoading(long total, long current, boolean isUploading)
		{
			// Guarded because total can be 0 or negative; 512 of 2048 bytes gives 25.
			if (total > 0)
			{
				callback.onProgress((int) (current * 100 / total));
			}
		}
		
		@Override
		public void onSuccess(ResponseInfo<File> responseInfo)
		{
			// The key is freed before the callbacks run, so a callback can start the same key
			// again.
			runningKeys.remove(key);
			callback.onProgress(100);
			callback.onSaved(savePath);
			callback.onSuccess();
		}
		
		@Override
		public void onFailure(HttpException error, String msg)
		{
			runningKeys.remove(key);
			LogUtils.e("下载失败：" + msg);
			callback.onFailure();
		}
	}
}
