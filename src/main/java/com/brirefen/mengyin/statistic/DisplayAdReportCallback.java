/*
 * Receives the result of the ad-display upload sent by AppStatisticTask.reportDisplayAd and writes
 * the outcome back into that task. Success ends the cycle through resetDisplayAd and clears the
 * fail-day key. Failure raises adFailCount, stamps adFailTime for isRetryAllowed and stores the
 * current getCurrentTime(0) value, which reportDisplayAd compares against after retries run out.
 */
package com.brirefen.mengyin.statistic;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.net.ResponseListener;
import com.brirefen.mengyin.util.PhotoUtils;

class DisplayAdReportCallback extends ResponseListener {
    final AppStatisticTask task;

    DisplayAdReportCallback(AppStatisticTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.i("萌印广告展示数统计发送成功：" + response);
        task.resetDisplayAd();
        //重置失败一天标记
        task.prefs.remove(Constant.SharedPreferSaveKey.SEND_DISPLAY_AD_TIMES_FAIL_CURRENT_TIME);
    }

    @Override
    public void onFailure(String t) {
        //记录失败次数加1
        task.adFailCount++;
        //记录失败时间
        task.adFailTime = System.currentTimeMillis();
        //记录失败的某天;判断是否不是同一天或是第一次，如果是，则保存
        String temp = task.prefs.getString(Constant.SharedPreferSaveKey.SEND_DISPLAY_AD_TIMES_FAIL_CURRENT_TIME);
        if (!temp.equals(PhotoUtils.getCurrentTime(0))) {
            task.prefs.saveString(Constant.SharedPreferSaveKey.SEND_DISPLAY_AD_TIMES_FAIL_CURRENT_TIME, PhotoUtils.getCurrentTime(0));//更新为当前时间
        }
    }
}
