/*
 * Relays download callbacks to the owning ApkDownloader's notifier. Progress is passed on only
 * when it rises, then the saved path is recorded, and on success the notification is shown.
 */
package com.brirefen.mengyin.downloadnotice;

import com.brirefen.mengyin.callback.SimpleCallback;

class ApkDownloadListener extends SimpleCallback
{
	final ApkDownloader owner;
	
	int lastProgress = -1;
	
	ApkDownloadListener(ApkDownloader owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onProgress(int index)
	{
		if (index > lastProgress)
		{
			owner.notifier.updateProgress(index);
			lastProgress = index;
		}
	}
	
	@Override
	public void onSaved(String str)
	{
		owner.notifier.setFilePath(str);
	}
	
	@Override
	public void onSuccess()
	{
		owner.notifier.showNotification();
	}
}
