/*
 * Handles the answer to the install-list request from AppStatisticTask.reportInstall, with both
 * paths calling the ResponseListener base first. Success clears installPending so this task stops
 * trying, resets the retry state and persists IS_SEND_INSTALL_KEY so later task instances skip the
 * request. Failure raises installFailCount, stamps installFailTime for isRetryAllowed and stores
 * the current getCurrentTime(0) value, which reportInstall checks after its retries run out.
 */
package com.brirefen.mengyin.statistic;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.net.ResponseListener;
import com.brirefen.mengyin.util.PhotoUtils;

class InstallReportCallback extends ResponseListener {
    final AppStatisticTask task;

    InstallReportCallback(AppStatisticTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        LogUtils.i("萌印安装统计发送成功：" + response);
        task.installPending = false;
        //重置记录次数
        task.installFailCount = 0;
        task.installFailTime = 0;
        task.prefs.saveBoolean(Constant.SharedPreferSaveKey.IS_SEND_INSTALL_KEY, true);
        //重置失败一天标记
        task.prefs.remove(Constant.SharedPreferSaveKey.SEND_INSTALL_FAIL_CURRENT_TIME);
    }

    @Override
    public void onFailure(String t) {
        super.onFailure(t);
        //记录失败次数加1
        task.installFailCount++;
        //记录失败时间
        task.installFailTime = System.currentTimeMillis();
        //记录每天失败时间;判断是否不是同一天或是第一次，如果是，则保存
        String temp = task.prefs.getString(Constant.SharedPreferSaveKey.SEND_INSTALL_FAIL_CURRENT_TIME);
        if (!temp.equals(PhotoUtils.getCurrentTime(0))) {
            task.prefs.saveString(Constant.SharedPreferSaveKey.SEND_INSTALL_FAIL_CURRENT_TIME, PhotoUtils.getCurrentTime(0));//更新为当前时间
        }
    }
}
