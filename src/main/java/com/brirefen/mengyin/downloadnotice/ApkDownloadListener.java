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
	public void onIndex(int index)
	{
		if (index > lastProgress)
		{
			owner.notifier.updateProgress(index);
			lastProgress = index;
		}
	}
	
	@Override
	public void onText(String str)
	{
		owner.notifier.setFilePath(str);
	}
	
	@Override
	public void onShow()
	{
		owner.notifier.showNotification();
	}
}
