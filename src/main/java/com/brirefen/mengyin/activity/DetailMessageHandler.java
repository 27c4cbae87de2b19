/*
 * Main-thread handler for the detail screen that refreshes its download button when an APK is
 * installed or removed. Both messages do the same work: if the screen holds a download record, its
 * current state is re-applied through updateDownloadState, because the install status may have
 * changed.
 */
package com.brirefen.mengyin.activity;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.util.LogUtils;

import com.brirefen.mengyin.global.Constant;

class DetailMessageHandler extends Handler {
    final DiscoveryDetailActivity activity;

    DetailMessageHandler(DiscoveryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case Constant.Handler.HAVE_NEW_APK_ADDED:
                LogUtils.i("有新apk安装安装");
                // With no download record there is nothing to refresh. Other message codes are
                // ignored.
                if (activity.downloadInfo != null) {
                    activity.updateDownloadState(activity.downloadInfo.getState());
                }
                break;
            case Constant.Handler.HAVE_APK_DELETED:
                LogUtils.i("有apk安装删除");
                if (activity.downloadInfo != null) {
                    activity.updateDownloadState(activity.downloadInfo.getState());
                }
                break;
        }
    }
}
