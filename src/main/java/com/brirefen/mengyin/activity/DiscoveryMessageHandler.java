package com.brirefen.mengyin.activity;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.util.LogUtils;

class DiscoveryMessageHandler extends Handler {
    final DiscoveryActivity activity;

    DiscoveryMessageHandler(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes 22 and 23 only redraw the list; the adapter's data is not changed here.
        switch (msg.what) {
            case 22:
                LogUtils.i("有新apk安装安装");
                activity.adapter.notifyDataSetChanged();
                break;
            case 23:
                LogUtils.i("有apk安装删除");
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
