/*
 * Handles the answer to an app download report, the first step of the statistic flow. On success
 * the record goes to state 1 and is saved, and the task's download failure count and time drop to
 * zero along with the saved failure marker. On failure the count grows, the time is set to now,
 * and the marker is refreshed from PhotoUtils.getCurrentTime(0). The counters live on the
 * AppStatisticTask passed in, so they survive this callback.
 */
package com.brirefen.mengyin.statistic;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.bean.AppStatisticInfo;
import com.brirefen.mengyin.database.dao.AppStatisticDao;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.net.ResponseListener;
import com.brirefen.mengyin.util.PhotoUtils;

class AppDownloadCountCallback extends ResponseListener {
    final AppStatisticTask task;
    final AppStatisticInfo statisticInfo;

    AppDownloadCountCallback(AppStatisticTask task, AppStatisticInfo statisticInfo) {
        this.task = task;
        this.statisticInfo = statisticInfo;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.i("app下载统计发送成功：" + response);
        // 下载已上报，之后等待安装(状态1)
        statisticInfo.setCurrentState(1);
        // A new DAO on each success; the state change is only persisted once this call returns.
        new AppStatisticDao().updateStatistic(statisticInfo);
        //重置记录次数
        task.downloadFailCount = 0;
        // Zero means no download failure is pending.
        task.downloadFailTime = 0;
        //重置失败一天标记
        task.prefs.remove(Constant.SharedPreferSaveKey.SEND_APP_DOWNLOAD_FAIL_CURRENT_TIME);
    }

    @Override
    public void onFailure(String t) {
        //记录失败次数加1
        task.downloadFailCount++;
        //记录失败时间
        task.downloadFailTime = System.currentTimeMillis();
        //记录失败的某天，同一天只保存一次
        String temp = task.prefs.getString(Constant.SharedPreferSaveKey.SEND_APP_DOWNLOAD_FAIL_CURRENT_TIME);
        // Skips the write when the marker already equals the current string, so it changes at most
        // once per distinct value.
        if (!temp.equals(PhotoUtils.getCurrentTime(0))) {
            task.prefs.saveString(Constant.SharedPreferSaveKey.SEND_APP_DOWNLOAD_FAIL_CURRENT_TIME, PhotoUtils.getCurrentTime(0));//更新为当前时间
        }
    }
}
