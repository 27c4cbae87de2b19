/*
 * Background service that runs AppStatisticTask on a Timer from creation until destruction, and
 * clears the application's running-package listener on shutdown.
 */
package com.brirefen.mengyin.statistic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.global.BaseApplication;

import java.util.Timer;

public class StatisticService extends Service {
    /**
     * Read only when the timer is made, so changing it later does not alter a schedule already
     * running.
     */
    public static long intervalMillis = 10*1000;//轮询时间间隔
    private Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * 开启轮询任务
     */
    private void startTimer(){
        // The null check keeps a single timer even if startTimer is called again.
        if (timer == null) {
            timer = new Timer();
            AppStatisticTask task = new AppStatisticTask();
            // A delay of 0 runs the task at once, then every intervalMillis, 10,000 ms by default.
            timer.schedule(task, 0, intervalMillis);
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i("统计服务启动");
        startTimer();
    }

    @Override
    public void onDestroy() {
        BaseApplication.baseInstance().setRunningPackNameListener(null);
        stopForeground(true);
        // Cancel stops any later runs, and purge drops the cancelled task from the timer's queue.
        timer.cancel();
        timer.purge();
        timer = null;
        super.onDestroy();
    }
}
