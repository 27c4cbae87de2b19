/*
 * Main-thread handler for the discovery list. When an APK is installed or removed, it tells the
 * adapter to redraw so the rows are rebuilt from current data. Other codes are ignored.
 */
package com.brirefen.mengyin.activity;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.util.LogUtils;

import com.brirefen.mengyin.global.Constant;

class DiscoveryMessageHandler extends Handler {
    final DiscoveryActivity activity;

    DiscoveryMessageHandler(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case Constant.Handler.HAVE_NEW_APK_ADDED:
                LogUtils.i("有新apk安装安装");
                activity.adapter.notifyDataSetChanged();
                break;
            case Constant.Handler.HAVE_APK_DELETED:
                LogUtils.i("有apk安装删除");
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
