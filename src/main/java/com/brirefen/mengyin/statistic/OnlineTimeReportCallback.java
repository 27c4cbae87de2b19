/*
 * Handles the online-time upload sent by reportOnlineTime. Success closes the cycle through
 * resetOnlineTime, which also prunes stored sessions, and clears the fail-day key. Failure raises
 * onlineFailCount and stamps onlineFailTime while onlineReporting stays set, so later ticks retry
 * according to the table.
 */
package com.brirefen.mengyin.statistic;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.net.ResponseListener;
import com.brirefen.mengyin.util.PhotoUtils;

class OnlineTimeReportCallback extends ResponseListener {
    final AppStatisticTask task;

    OnlineTimeReportCallback(AppStatisticTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.i("萌印在线时长统计发送成功：" + response);
        task.resetOnlineTime();
        //重置失败一天标记
        task.prefs.remove(Constant.SharedPreferSaveKey.SEND_ONLINE_TIME_FAIL_CURRENT_TIME);
    }

    @Override
    public void onFailure(String t) {
        //记录失败次数加1
        task.onlineFailCount++;
        //记录失败时间
        task.onlineFailTime = System.currentTimeMillis();
        //记录失败的某天;判断是否不是同一天或是第一次，如果是，则保存
        String temp = task.prefs.getString(Constant.SharedPreferSaveKey.SEND_ONLINE_TIME_FAIL_CURRENT_TIME);
        if (!temp.equals(PhotoUtils.getCurrentTime(0))) {
            task.prefs.saveString(Constant.SharedPreferSaveKey.SEND_ONLINE_TIME_FAIL_CURRENT_TIME, PhotoUtils.getCurrentTime(0));//更新为当前时间
        }
    }
}
