/*
 * Handles the answer to an app install report. On success the record moves to state 3 and is saved
 * through the DAO that the caller supplied, and the task's install failure count, time and
 * preference marker are cleared. On failure the count goes up by one, the failure time becomes
 * now, and the marker is set to PhotoUtils.getCurrentTime(0) unless it already holds that value.
 * Unlike the download and activate callbacks, this one reuses the caller's AppStatisticDao.
 */
package com.brirefen.mengyin.statistic;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.bean.AppStatisticInfo;
import com.brirefen.mengyin.database.dao.AppStatisticDao;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.net.ResponseListener;
import com.brirefen.mengyin.util.PhotoUtils;

class AppInstallCountCallback extends ResponseListener {
    final AppStatisticTask task;
    final AppStatisticInfo statisticInfo;
    /**
     * Supplied by the caller so that the same DAO instance does the update.
     */
    final AppStatisticDao statisticDao;

    AppInstallCountCallback(AppStatisticTask task, AppStatisticInfo statisticInfo, AppStatisticDao statisticDao) {
        this.task = task;
        this.statisticInfo = statisticInfo;
        this.statisticDao = statisticDao;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.i("app安装统计发送成功：" + response);
        // 安装已上报，之后检测激活条件(状态3)
        statisticInfo.setCurrentState(3);
        statisticDao.updateStatistic(statisticInfo);
        //重置记录次数
        task.installReportFailCount = 0;
        // Zero means no install report failure is pending.
        task.installReportFailTime = 0;
        //重置失败一天标记
        task.prefs.remove(Constant.SharedPreferSaveKey.SEND_APP_INSTALL_FAIL_CURRENT_TIME);
    }

    @Override
    public void onFailure(String t) {
        //记录失败次数加1
        task.installReportFailCount++;
        //记录失败时间
        task.installReportFailTime = System.currentTimeMillis();
        //记录失败的某天，同一天只保存一次
        String temp = task.prefs.getString(Constant.SharedPreferSaveKey.SEND_APP_INSTALL_FAIL_CURRENT_TIME);
        // Writes only when the value differs, so the marker keeps its first value for as long as
        // the string stays the same.
        if (!temp.equals(PhotoUtils.getCurrentTime(0))) {
            task.prefs.saveString(Constant.SharedPreferSaveKey.SEND_APP_INSTALL_FAIL_CURRENT_TIME, PhotoUtils.getCurrentTime(0));//更新为当前时间
        }
    }
}
