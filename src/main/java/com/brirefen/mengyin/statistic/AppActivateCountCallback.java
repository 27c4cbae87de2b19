/*
 * Handles the server's answer to an app activation report for one AppStatisticInfo, in step with
 * the download and install callbacks. On success the record moves to state 4 and is saved, and the
 * shared AppStatisticTask's activation failure count and time are cleared, together with the
 * stored failure marker. On failure the count is increased, the time is stamped, and the current
 * PhotoUtils.getCurrentTime(0) string is stored as the marker. Each callback touches only its own
 * counters and preference key.
 */
package com.brirefen.mengyin.statistic;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.bean.AppStatisticInfo;
import com.brirefen.mengyin.database.dao.AppStatisticDao;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.net.ResponseListener;
import com.brirefen.mengyin.util.PhotoUtils;

class AppActivateCountCallback extends ResponseListener {
    final AppStatisticTask task;
    final AppStatisticInfo statisticInfo;

    AppActivateCountCallback(AppStatisticTask task, AppStatisticInfo statisticInfo) {
        this.task = task;
        this.statisticInfo = statisticInfo;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.i("app激活统计发送成功：" + statisticInfo.getAppPackageName() + " " + response);
        // 激活已上报(状态4)，之后不再检测
        statisticInfo.setCurrentState(4);
        // A fresh AppStatisticDao is created on each success, whereas the install callback is
        // handed one.
        new AppStatisticDao().updateStatistic(statisticInfo);
        //重置记录次数
        task.activateFailCount = 0;
        // Zero means no activation failure is pending.
        task.activateFailTime = 0;
        //重置失败一天标记
        task.prefs.remove(Constant.SharedPreferSaveKey.SEND_APP_ACTIVATE_FAIL_CURRENT_TIME);
    }

    @Override
    public void onFailure(String t) {
        //记录失败次数加1
        task.activateFailCount++;
        //记录失败时间
        task.activateFailTime = System.currentTimeMillis();
        //记录失败的某天，同一天只保存一次
        String temp = task.prefs.getString(Constant.SharedPreferSaveKey.SEND_APP_ACTIVATE_FAIL_CURRENT_TIME);
        // Writes only when the stored value differs, so repeated failures that produce the same
        // string leave the preference untouched.
        if (!temp.equals(PhotoUtils.getCurrentTime(0))) {
            task.prefs.saveString(Constant.SharedPreferSaveKey.SEND_APP_ACTIVATE_FAIL_CURRENT_TIME, PhotoUtils.getCurrentTime(0));//更新为当前时间
        }
    }
}
