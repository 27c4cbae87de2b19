package com.brirefen.mengyin.activity;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.util.LogUtils;

class DetailMessageHandler extends Handler {
    final DiscoveryDetailActivity activity;

    DetailMessageHandler(DiscoveryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 22:
                LogUtils.i("有新apk安装安装");
                // Both codes refresh the download button from the current download state. Nothing
                // happens before downloadInfo is set.
                if (activity.downloadInfo != null) {
                    activity.updateDownloadState(activity.downloadInfo.getState());
                }
                break;
            case 23:
                LogUtils.i("有apk安装删除");
                if (activity.downloadInfo != null) {
                    activity.updateDownloadState(activity.downloadInfo.getState());
                }
                break;
        }
    }
}
