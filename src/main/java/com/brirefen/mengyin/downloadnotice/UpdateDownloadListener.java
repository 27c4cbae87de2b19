/*
 * Relays download callbacks to UpdateDownloader's progress dialog and skips progress values that
 * do not rise. It records the saved path, and on success opens the installer, closes the dialog
 * and finishes the activity.
 */
package com.brirefen.mengyin.downloadnotice;

import com.brirefen.mengyin.callback.SimpleCallback;

class UpdateDownloadListener extends SimpleCallback
{
	final UpdateDownloader owner;
	
	int lastProgress = -1;
	
	UpdateDownloadListener(UpdateDownloader owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onProgress(int index)
	{
		if (index > lastProgress)
		{
			owner.progressDialog.setProgress(index);
			lastProgress = index;
		}
	}
	
	@Override
	public void onSaved(String str)
	{
		owner.progressDialog.setApkPath(str);
	}
	
	@Override
	public void onSuccess()
	{
		owner.progressDialog.installAndDismiss();
		owner.activity.finish();
	}
	
}
