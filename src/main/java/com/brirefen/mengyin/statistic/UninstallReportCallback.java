/*
 * Handles the answer to the uninstall request sent by reportUninstall. On success the body is
 * parsed with Constant.gson into RespondUninstall; uninstallFlag 1 makes handleUninstallResult
 * stop uninstall reports permanently, any other value reschedules them, and the fail-day key is
 * cleared. Failure raises uninstallFailCount and stamps uninstallFailTime while uninstallReporting
 * stays set, so later ticks retry.
 */
package com.brirefen.mengyin.statistic;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.bean.respond.RespondUninstall;
import com.brirefen.mengyin.net.ResponseListener;
import com.brirefen.mengyin.util.PhotoUtils;

class UninstallReportCallback extends ResponseListener {
    final AppStatisticTask task;

    UninstallReportCallback(AppStatisticTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        //解析服务器返回信息
        RespondUninstall respondUninstall = Constant.gson.fromJson(response, RespondUninstall.class);
        LogUtils.i("萌印卸载统计发送成功：" + response);

        // Any flag value other than 1, including 0, only reschedules the report.
        if (respondUninstall.getUninstallFlag() == 1) {//永不发送
            task.handleUninstallResult(true);
        } else {//制定时间卸载统计
            task.handleUninstallResult(false);
        }
        //重置失败一天标记
        task.prefs.remove(Constant.SharedPreferSaveKey.SEND_UNINSTALL_FAIL_CURRENT_TIME);
    }

    @Override
    public void onFailure(String t) {
        super.onFailure(t);
        //记录失败次数加1
        task.uninstallFailCount++;
        //记录失败时间
        task.uninstallFailTime = System.currentTimeMillis();
        //记录失败的某天;判断是否不是同一天或是第一次，如果是，则保存
        String temp = task.prefs.getString(Constant.SharedPreferSaveKey.SEND_UNINSTALL_FAIL_CURRENT_TIME);
        if (!temp.equals(PhotoUtils.getCurrentTime(0))) {
            task.prefs.saveString(Constant.SharedPreferSaveKey.SEND_UNINSTALL_FAIL_CURRENT_TIME, PhotoUtils.getCurrentTime(0));//更新为当前时间
        }
    }
}
