/*
 * Drives the detail screen's download button from an APK download. Progress updates redraw the
 * button, and a finished download is recorded as a statistic and its saved file is opened for
 * install.
 */
package com.brirefen.mengyin.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.util.ApkUtils;

import java.io.File;

class DownloadProgressCallback extends RequestCallBack<File> {
    final DiscoveryDetailActivity activity;

    DownloadProgressCallback(DiscoveryDetailActivity activity) {
        this.activity = activity;
    }

    public void updateProgress(long total, long current) {
        // The percentage is computed in long arithmetic before the int cast. For example,
        // 3,000,000 of 12,000,000 bytes gives 25.
        int progress = (int)(current * 100 / total);
        // The button drops its own percent text in favour of a fixed pause label, and the label is
        // set only when it differs.
        if (activity.apkProgress.isShowPercentText()) {
            activity.apkProgress.setShowPercentText(false);
        }
        if (!activity.getString(R.string.pause).equals(activity.apkProgress.getText())) {
            activity.apkProgress.setText(activity.getString(R.string.pause));
        }
        activity.apkProgress.setProgress(progress);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        updateProgress(total, current);
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        activity.recordStatistic();
        // The file path comes from the activity's download record, not from responseInfo.
        File file = new File(activity.downloadInfo.getFileSavePath());
        ApkUtils.openApkFile(file, true);
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }

    @Override
    public void onCancelled()
    {}
}
