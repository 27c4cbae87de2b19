/*
 * Receives the progress, success and cancellation of an app download and passes them to the row
 * holder found through a weak reference in this callback's user tag. When that holder has been
 * collected or was never set, progress is dropped and a finished download is only logged.
 */
package com.brirefen.mengyin.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.util.ApkUtils;

import java.io.File;
import java.lang.ref.WeakReference;

class DiscoveryDownloadCallBack extends RequestCallBack<File> {

	final DiscoveryAdapter adapter;

	DiscoveryDownloadCallBack(DiscoveryAdapter adapter) {

		this.adapter = adapter;
	}

	public DiscoveryViewHolder getHolder() {

		@SuppressWarnings("unchecked")
		WeakReference<DiscoveryViewHolder> ref = userTag == null ? null : (WeakReference<DiscoveryViewHolder>) userTag;
		return ref == null ? null : ref.get();
	}

	private void notifyProgress(long total, long current) {

		DiscoveryViewHolder holder = getHolder();
		if (holder != null) {
			holder.updateProgress(total, current);
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

		notifyProgress(total, current);
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {

		DiscoveryViewHolder holder = getHolder();
		if (holder != null) {
			// The statistic is saved before the installer opens, and only while the row's holder
			// still exists.
			holder.addStatistic();
			ApkUtils.openApkFile(responseInfo.result, true);
		} else {
			LogUtils.e("holder:null");
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

	@Override
	public void onCancelled() {

		DiscoveryViewHolder holder = getHolder();
		if (holder != null && holder.downloadStateIcon != null) {
			holder.downloadStateIcon.setImageResource(R.drawable.discovery_resume_download);
		}
	}
}
