/*
 * Runs on each timer tick to track how long this app's own package stays on top. When sending is
 * allowed, it then sends the one-time install report, the scheduled uninstall, online-time and
 * ad-display reports, and the per-app download, install and activation statistics held in
 * BaseApplication. Each schedule is kept in preferences as a "last request,next send" string. The
 * schedule is written the first time it is found empty and blanked when its cycle ends, so the
 * next tick writes a fresh one. Each request type has its own fail count and fail time, which its
 * callback class updates and isRetryAllowed uses to space retries from the table built in the
 * constructor. ForegroundSwitchListener sets onlineEndTime, which updateOnlineUsage turns into
 * saved sessions.
 */
package com.brirefen.mengyin.statistic;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.bean.AppActivationConditionInfo;
import com.brirefen.mengyin.bean.AppStatisticInfo;
import com.brirefen.mengyin.bean.RecordDisplayAdInfo;
import com.brirefen.mengyin.bean.RecordOnlineTimeInfo;
import com.brirefen.mengyin.database.dao.AppStatisticDao;
import com.brirefen.mengyin.database.dao.OnlineTimeRecordDao;
import com.brirefen.mengyin.database.dao.RecordDisplayAdDao;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.HttpRequests;
import com.brirefen.mengyin.http.bean.request.RequestRecordDisplayAd;
import com.brirefen.mengyin.util.AppForegroundChecker;
import com.brirefen.mengyin.util.DeviceInfo;
import com.brirefen.mengyin.util.DeviceUtils;
import com.brirefen.mengyin.util.PhotoUtils;
import com.brirefen.mengyin.util.PreferenceHelper;
import com.brirefen.mengyin.viewstate.NetStateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * 萌印统计定时任务
 */
public class AppStatisticTask extends TimerTask {

    /**
     * Used only to fetch the ActivityManager in the field initializer below, so it must be
     * non-null when the task is constructed.
     */
    Context context = BaseApplication.baseInstance();
    /**
     * Top activity of the last task seen by getForegroundPackage; overwritten on each successful
     * lookup and left as is when no task is returned.
     */
    ComponentName currentActivity = null;
    //是否需要上传安装清单
    boolean installPending = true;
    //是否永久不再发送卸载信息
    boolean foreverNoUninstall = false;

    /**
     * Receives the ForegroundSwitchListener and is passed to AppForegroundChecker; the listener
     * also calls stopService and checkDownloadService on it.
     */
    BaseApplication app = BaseApplication.baseInstance();

    //最大重试次数
    int maxRetries = 8;

    /**
     * Shared with the callback classes, which read and write the fail-day keys through task.prefs.
     */
    PreferenceHelper prefs = new PreferenceHelper();

    //发送安装信息失败记录次
    int installFailCount = 0;
    //发送安装信息失败的时间
    long installFailTime = 0;

    //发送在线时长信息失败记录次
    int onlineFailCount = 0;
    //发送在线时长信息失败的时间
    long onlineFailTime = 0;
    //是否正在发送时长信息
    boolean onlineReporting = false;
    //标记当天已完成时长统计处理
    boolean onlineDone = false;
    //启动时间
    long onlineStartTime = 0;
    //停止时间
    long onlineEndTime = 0;

    //发送启动卸载信息失败记录次
    int uninstallFailCount = 0;
    //发送启动卸载信息失败的时间
    long uninstallFailTime = 0;
    //是否正在发送卸载标志
    boolean uninstallReporting = false;
    //标记当天已完成卸载标志处理
    boolean uninstallDone = false;

    //发送广告展示数信息失败记录次
    int adFailCount = 0;
    //发送广告展示数信息失败的时间
    long adFailTime = 0;
    //是否正在发送广告展示数
    boolean adReporting = false;
    //标记当天已完成广告展示数处理
    boolean adDone = false;

    //记录发送app下载统计失败信息次数
    int downloadFailCount = 0;
    //发送app下载统计失败信息时间
    long downloadFailTime = 0;

    //记录发送app已安装信息失败次数
    int installReportFailCount = 0;
    //发送app已安装信息失败时间
    long installReportFailTime = 0;

    //记录发送app激活信息失败次数
    int activateFailCount = 0;
    //发送app激活信息失败时间
    long activateFailTime = 0;

    /**
     * 获取设备中的activity或者service对象
     */
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

    /**
     * 记录所有请求重试时间间隔
     */
    SparseIntArray retryIntervals = new SparseIntArray();

    /**
     * Builds the retry table keyed by fail count, in seconds. Every caller checks failCount <
     * maxRetries before isRetryAllowed, so that method only sees counts 0 to 7, each of which has
     * an entry.
     */
    public AppStatisticTask() {
        //添加每次重试间隔时间(单位：秒)
        retryIntervals.put(0, 0);//立即请求
        // Example: after one failure a request waits more than 20 s, and after three failures more
        // than 300 s.
        retryIntervals.put(1, 20);
        retryIntervals.put(2, 50);
        retryIntervals.put(3, 300);
        retryIntervals.put(4, 600);
        retryIntervals.put(5, 1800);
        retryIntervals.put(6, 3600);
        retryIntervals.put(7, 7200);
        // Derived from the table, so adding or removing an entry changes the retry limit with it.
        maxRetries = retryIntervals.size();
    }

    /**
     * Session tracking and listener registration run on every tick, before the sending check, so
     * online time is recorded even when nothing can be sent.
     */
    @Override
    public void run() {
        String currentPackName = getForegroundPackage();
        //是否可以发送统计
        boolean canCount = NetStateManager.connected;
        boolean isMyApp = "com.brirefen.mengyin".equals(currentPackName);
        // When another package is on top, the NetStateManager value is replaced by
        // AppForegroundChecker's answer for the app.
        if (!isMyApp) {
            //判断当前应用
            canCount = AppForegroundChecker.getInstance().isForeground(app);
        }
        //更新在线时长信息
        updateOnlineUsage(currentPackName);
        //监听程序切换时间
        registerPackageListener();
        // Everything below may send requests, so it is skipped when canCount is false.
        if (!canCount) {
            return;
        }
        //客户端安装清单
        reportInstall();
        //客户端卸载
        reportUninstall();
        //统计在线时长
        reportOnlineTime();
        //统计广告展示次数
        reportDisplayAd();

        // Passes the package read at the start of this tick, so activation checks compare against
        // the same value used for session tracking.
        reportStatistics(currentPackName);
    }

    /**
     * 获取前台的应用名
     *
     * @return 前台应用包名，获取不到时为空字符串
     */
    final String getForegroundPackage() {
        // Returns "" when there is no ActivityManager or it reports no task, so the result then
        // matches no package name it is compared with here.
        String currentPackName = "";
        if (activityManager != null) {
            // Asks the system for at most one task, the most recent.
            if (activityManager.getRunningTasks(1) != null && activityManager.getRunningTasks(1).size() > 0) {
                currentActivity = activityManager.getRunningTasks(1).get(0).topActivity;
                currentPackName = currentActivity.getPackageName();
            }
        }
        return currentPackName;
    }

    /**
     * 1、客户端安装清单
     */
    private void reportInstall() {
        // installPending turns false only in InstallReportCallback.onSuccess, so after a success
        // this method returns at once for the life of this task; the preference below covers later
        // task instances.
        if (!installPending) {
            return;
        }
        //是否已发送客户端安装清单
        boolean isSendInstall = prefs.getBoolean(Constant.SharedPreferSaveKey.IS_SEND_INSTALL_KEY);
        if (!isSendInstall) {
            HttpRequests requests = new HttpRequests(new InstallReportCallback(this));
            // Within the table, the request is sent once the wait for the current fail count has
            // passed; InstallReportCallback raises installFailCount on failure.
            if (installFailCount < maxRetries) {
                if (isRetryAllowed(installFailCount, installFailTime)) {
                    requests.clientInstall();
                }
            } else {
                //判断是否不是同一天，如果是，则重置字段继续发送
                String temp = prefs.getString(Constant.SharedPreferSaveKey.SEND_INSTALL_FAIL_CURRENT_TIME);
                // Once all retries are used, the counters reset only when the stored fail day
                // differs from the current getCurrentTime(0) value, and the request itself waits
                // for the next tick.
                if (!temp.equals(PhotoUtils.getCurrentTime(0))) {//非同一天发送
                    installFailCount = 0;
                    installFailTime = 0;
                }
            }
        }
    }

    /**
     * 安装软件包名称监听
     */
    private void registerPackageListener() {
        // Installs the listener once; the null check keeps later ticks from replacing it and
        // losing its awaitingReturn state.
        if (app.runningPackNameListener == null) {
            app.setRunningPackNameListener(new ForegroundSwitchListener(this));
        }
    }

    /**
     * 2、在线时长
     */
    private void reportOnlineTime() {
        //获取在线时长信息发送时间配置 格式：请求时间,下次发送时间
        String temp = prefs.getString(Constant.SharedPreferSaveKey.REGULAR_SEND_ONLINE_TIME);
        // An empty value means no schedule, so this tick only writes one and sends nothing. The
        // stored last request is the current getCurrentTime(0) value, so no report fires until
        // that value changes.
        if (TextUtils.isEmpty(temp)) {
            // Clears the done flag left by resetOnlineTime so the new schedule is checked on later
            // ticks.
            onlineDone = false;
            //若无，保存最近一次请求时间及默认下次发送时间（00:00~02:00之间）
            String nextTime = PhotoUtils.getTimeInRange("00:00", "02:00");
            String newTemp = PhotoUtils.getCurrentTime(0) + "," + nextTime;
            prefs.saveString(Constant.SharedPreferSaveKey.REGULAR_SEND_ONLINE_TIME, newTemp);
        } else {
            //只有没有上传才执行
            if (!onlineDone) {
                // These stay empty while a report is in progress; the condition below then
                // short-circuits on onlineReporting and never reads them.
                String lastSendTime = "";//记录上次请求时间
                String nextReportTime = "";//记录下次发送时间
                String currentDayTime = "";//记录当前请求时间
                if (!onlineReporting) {
                    currentDayTime = PhotoUtils.getCurrentTime(0);
                    //截取上次请求时间及下次发送时间
                    lastSendTime = temp.substring(0, temp.lastIndexOf(","));
                    // Splits at the last comma, so only the text after it is taken as the send
                    // time.
                    nextReportTime = temp.substring(temp.lastIndexOf(",") + 1, temp.length());
                    //若不足4位，前面补0
                    if (nextReportTime.length() == 4) {
                        // Example: a stored "1:30" becomes "01:30", while a four-character value
                        // already starting with 0 is left alone.
                        String firstChar = nextReportTime.substring(0, 1);
                        if (!firstChar.equals("0")) {
                            nextReportTime = "0" + nextReportTime;
                        }
                    }
                }

                //若不是同一天，并且到发送请求的时间
                if (onlineReporting || (!lastSendTime.equals(currentDayTime) && nextReportTime.equals(PhotoUtils.getCurrentTime(7)))) {
                    // Once set, later ticks skip the parsing and the time match and go straight to
                    // the retry logic, so retries continue after the scheduled minute has passed;
                    // resetOnlineTime clears it.
                    onlineReporting = true;
                    HttpRequests requests = new HttpRequests(new OnlineTimeReportCallback(this));

                    // Sends only when isRetryAllowed says the wait for the current fail count has
                    // passed; OnlineTimeReportCallback raises onlineFailCount on failure.
                    if (onlineFailCount < maxRetries) {
                        if (isRetryAllowed(onlineFailCount, onlineFailTime)) {
                            // Subtracts 86,400,000 ms from now and formats it with the same code 6
                            // that updateOnlineUsage uses for todayTime, so the lookup matches
                            // sessions saved under that value.
                            String queryDay = PhotoUtils.formatTime(System.currentTimeMillis() - 24 * 60 * 60 * 1000, 6);
                            List<RecordOnlineTimeInfo> onlineTimeList = new OnlineTimeRecordDao().findOnlineTimeByDay(queryDay);
                            // With nothing to report, the cycle is closed without a request.
                            if (onlineTimeList == null || onlineTimeList.isEmpty()) {
                                resetOnlineTime();
                            } else {
                                //计算出当天总时长
                                long onlineTimeTemp = 0;
                                // Example: sessions of 600,000 ms and 300,000 ms send a total of
                                // 900,000.
                                for (RecordOnlineTimeInfo onlineTimeInfo : onlineTimeList) {
                                    onlineTimeTemp += onlineTimeInfo.getUseTime();
                                }
                                requests.clientRecordOnlineTime(onlineTimeTemp);
                            }
                        }
                    } else {
                        // With retries exhausted, the report is dropped through resetOnlineTime
                        // once the stored fail day differs from the current getCurrentTime(0)
                        // value; until then onlineReporting stays set and nothing is sent.
                        String tempStr = prefs.getString(Constant.SharedPreferSaveKey.SEND_ONLINE_TIME_FAIL_CURRENT_TIME);
                        if (!tempStr.equals(PhotoUtils.getCurrentTime(0))) {
                            resetOnlineTime();
                        }
                    }
                }
            }
        }
    }

    /**
     * 重置OnlineTime统计参数
     */
    final void resetOnlineTime() {
        // Called on success, on an empty list and after retries run out. Blanking the schedule
        // makes the next tick write a new one whose last request is the current getCurrentTime(0)
        // value, which blocks a second report until that value changes; onlineDone itself holds
        // only until that tick.
        onlineFailCount = 0;
        onlineReporting = false;
        onlineDone = true;
        prefs.saveString(Constant.SharedPreferSaveKey.REGULAR_SEND_ONLINE_TIME, "");

        String currentDayTime = PhotoUtils.getCurrentTime(6);
        // Deletes stored sessions whose day value differs from the current code-6 value, so
        // sessions already sent or dropped are not summed again.
        new OnlineTimeRecordDao().deleteOnlineTimeNotOnDay(currentDayTime);
    }

    /**
     * 更新在线时长
     *
     * @param currentPackName
     */
    private void updateOnlineUsage(String currentPackName) {
        // A session opens when this app's package is on top and none is open.
        // ForegroundSwitchListener sets onlineEndTime when the app leaves the top and clears it if
        // the app returns within 30 s, so short trips away extend one session.
        boolean isMyApp = "com.brirefen.mengyin".equals(currentPackName);
        //判断程序是否切换到前台
        if (isMyApp && onlineStartTime == 0) {
            onlineStartTime = System.currentTimeMillis();
        }
        //判断程序是否切换到后台，当切换到后台超过30秒，认为判断该次使用时长可取
        if (onlineEndTime != 0) {
            // A session is saved only once 30 s have passed since it ended, because before then
            // onForeground may still clear onlineEndTime. Example: start 1,000,000 and end
            // 1,600,000 save a useTime of 600,000 on the first tick after 1,630,000.
            if (System.currentTimeMillis() - onlineEndTime > 30 * 1000) {//大于30秒
                RecordOnlineTimeInfo onlineTimeInfo = new RecordOnlineTimeInfo();
                onlineTimeInfo.setStartTime(onlineStartTime);
                onlineTimeInfo.setEndTime(onlineEndTime);
                onlineTimeInfo.setUseTime(onlineEndTime - onlineStartTime);
                // Stored under the code-6 value current at save time, the same value
                // reportOnlineTime looks up and resetOnlineTime keeps.
                onlineTimeInfo.setTodayTime(PhotoUtils.getCurrentTime(6));
                new OnlineTimeRecordDao().saveOnlineTime(onlineTimeInfo);
                //重置启动时间及结束时间
                onlineStartTime = 0;
                // Both are zeroed so the next time the package is on top a new session opens.
                onlineEndTime = 0;
            }
        }
    }

    /**
     * 3、客户端卸载(默认在00:00~02:00之间发送)
     */
    private void reportUninstall() {
        // foreverNoUninstall caches the persisted flag; once either is set, this task sends no
        // further uninstall reports.
        if (foreverNoUninstall) {
            return;
        }
        //检测是否需要发送 卸载信息
        if (prefs.getBoolean(Constant.SharedPreferSaveKey.IS_FOREVER_NOT_SEND_UNINSTALL)) {
            foreverNoUninstall = true;
            return;
        }
        //获取客户端卸载信息发送时间配置 格式：请求时间,下次发送时间
        String temp = prefs.getString(Constant.SharedPreferSaveKey.REGULAR_SEND_UNINSTALL_TIME);
        // Uses the same "last request,next send" schedule as reportOnlineTime under its own key;
        // an empty value only writes a schedule on this tick.
        if (TextUtils.isEmpty(temp)) {
            uninstallDone = false;
            //若无，保存最近一次请求时间及默认下次发送时间（00:00~02:00之间）
            String nextTime = PhotoUtils.getTimeInRange("00:00", "02:00");
            String newTemp = PhotoUtils.getCurrentTime(0) + "," + nextTime;
            prefs.saveString(Constant.SharedPreferSaveKey.REGULAR_SEND_UNINSTALL_TIME, newTemp);
        } else {
            //只有没有上传才执行
            if (!uninstallDone) {
                String lastSendTime = "";//记录上次请求时间
                String nextReportTime = "";//记录下次发送时间
                String currentDayTime = "";//记录当前请求时间
                if (!uninstallReporting) {
                    currentDayTime = PhotoUtils.getCurrentTime(0);
                    //截取上次请求时间及下次发送时间
                    lastSendTime = temp.substring(0, temp.lastIndexOf(","));
                    nextReportTime = temp.substring(temp.lastIndexOf(",") + 1, temp.length());
                    //若不足4位，前面补0
                    if (nextReportTime.length() == 4) {
                        String firstChar = nextReportTime.substring(0, 1);
                        if (!firstChar.equals("0")) {
                            nextReportTime = "0" + nextReportTime;
                        }
                    }
                }
                //若不是同一天，并且到发送请求的时间
                if (uninstallReporting || (!lastSendTime.equals(currentDayTime) && nextReportTime.equals(PhotoUtils.getCurrentTime(7)))) {
                    // Stays set while a report is in progress; handleUninstallResult clears it
                    // after a server answer or after retries run out.
                    uninstallReporting = true;
                    HttpRequests requests = new HttpRequests(new UninstallReportCallback(this));
                    // Sends once the wait for the current fail count has passed;
                    // UninstallReportCallback raises the count on failure.
                    if (uninstallFailCount < maxRetries) {
                        if (isRetryAllowed(uninstallFailCount, uninstallFailTime)) {
                            requests.clientUninstall();
                        }
                    } else {
                        // After all retries, the report is given up once the fail-day value
                        // changes, by rescheduling through handleUninstallResult(false).
                        String tempStr = prefs.getString(Constant.SharedPreferSaveKey.SEND_UNINSTALL_FAIL_CURRENT_TIME);
                        if (!tempStr.equals(PhotoUtils.getCurrentTime(0))) {
                            handleUninstallResult(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理卸载结果
     *
     * @param isForeverNoSend true 永久不再发送
     */
    void handleUninstallResult(boolean isForeverNoSend) {
        //处理卸载标志位
        if (isForeverNoSend) {
            // With true, persists the never-send flag and removes the schedule key, so
            // reportUninstall stops at its first checks in this and later task instances.
            foreverNoUninstall = true;
            prefs.saveBoolean(Constant.SharedPreferSaveKey.IS_FOREVER_NOT_SEND_UNINSTALL, true);
            prefs.remove(Constant.SharedPreferSaveKey.REGULAR_SEND_UNINSTALL_TIME);
        } else {
            // With false, blanks the schedule so the next tick writes a fresh one whose last
            // request is the current value, holding the next report until that value changes.
            prefs.saveString(Constant.SharedPreferSaveKey.REGULAR_SEND_UNINSTALL_TIME, "");
        }

        // Both outcomes end the cycle and reset its retry state, so the next cycle starts at
        // interval 0.
        uninstallReporting = false;
        uninstallFailCount = 0;
        uninstallFailTime = 0;
    }

    /**
     * 4、广告展示次数
     */
    private void reportDisplayAd() {
        //获取广告展示次数清单发送时间配置 格式：请求时间,下次发送时间
        String temp = prefs.getString(Constant.SharedPreferSaveKey.REGULAR_SEND_DISPLAY_AD_TIMES);
        // Uses the same schedule handling as reportOnlineTime, under the display-ad key.
        if (TextUtils.isEmpty(temp)) {
            adDone = false;
            //若无，保存最近一次请求时间及默认下次发送时间（00:00~02:00之间）
            String nextTime = PhotoUtils.getTimeInRange("00:00", "02:00");
            String newTemp = PhotoUtils.getCurrentTime(0) + "," + nextTime;
            prefs.saveString(Constant.SharedPreferSaveKey.REGULAR_SEND_DISPLAY_AD_TIMES, newTemp);
        } else {
            //只有没有上传才执行
            if (!adDone) {
                String lastSendTime = "";//记录上次请求时间
                String nextReportTime = "";//记录下次发送时间
                String currentDayTime = "";//记录当前请求时间
                if (!adReporting) {
                    currentDayTime = PhotoUtils.getCurrentTime(0);
                    //截取上次请求时间及下次发送时间
                    lastSendTime = temp.substring(0, temp.lastIndexOf(","));
                    nextReportTime = temp.substring(temp.lastIndexOf(",") + 1, temp.length());
                    //若不足4位，前面补0
                    if (nextReportTime.length() == 4) {
                        String firstChar = nextReportTime.substring(0, 1);
                        if (!firstChar.equals("0")) {
                            nextReportTime = "0" + nextReportTime;
                        }
                    }
                }

                //若不是同一天，并且到发送请求的时间
                if (adReporting || (!lastSendTime.equals(currentDayTime) && nextReportTime.equals(PhotoUtils.getCurrentTime(7)))) {
                    // Stays set until resetDisplayAd, so later ticks retry without waiting for the
                    // scheduled time again.
                    adReporting = true;
                    HttpRequests requests = new HttpRequests(new DisplayAdReportCallback(this));
                    if (adFailCount < maxRetries) {
                        if (isRetryAllowed(adFailCount, adFailTime)) {
                            // Uses the same code-6 lookup 24 hours back as the online-time report.
                            String queryDay = PhotoUtils.formatTime(System.currentTimeMillis() - 24 * 60 * 60 * 1000, 6);
                            List<RecordDisplayAdInfo> recordList = new RecordDisplayAdDao().findRecordsByToday(queryDay);
                            if (recordList == null || recordList.isEmpty()) {
                                // With no records, the cycle closes without a request.
                                resetDisplayAd();
                            } else {
                                // Builds one request entry per stored record. IMEI, MAC and
                                // package number are the same on every entry; only the ad id and
                                // time come from the record.
                                List<RequestRecordDisplayAd> requestRecordDisplayAds = new ArrayList<RequestRecordDisplayAd>();
                                for (RecordDisplayAdInfo recordDisplayAdInfo : recordList) {
                                    RequestRecordDisplayAd recordDisplayAd = new RequestRecordDisplayAd();
                                    recordDisplayAd.setImeiCode(DeviceInfo.getImei());
                                    recordDisplayAd.setMacAddress(DeviceInfo.getMacAddress());
                                    recordDisplayAd.setAdvertisementId(recordDisplayAdInfo.getAdvertisementId());
                                    recordDisplayAd.setTime(recordDisplayAdInfo.getTime());
                                    recordDisplayAd.setPackageNo(Constant.BaseSet.PACKAGE_NO);
                                    requestRecordDisplayAds.add(recordDisplayAd);
                                }
                                requests.clientRecordDisplayAdvertisement(requestRecordDisplayAds);
                            }
                        }
                    } else {
                        // After all retries, the report is dropped through resetDisplayAd once the
                        // fail-day value changes.
                        String tempStr = prefs.getString(Constant.SharedPreferSaveKey.SEND_DISPLAY_AD_TIMES_FAIL_CURRENT_TIME);
                        if (!tempStr.equals(PhotoUtils.getCurrentTime(0))) {
                            resetDisplayAd();
                        }
                    }
                }
            }
        }
    }

    /**
     * 重置广告数统计参数
     */
    final void resetDisplayAd() {
        // Called on success, on an empty list and after retries run out. Like resetOnlineTime, it
        // blanks the schedule so the next tick writes a new one and prunes records not matching
        // the current code-6 value.
        adFailCount = 0;
        adFailTime = 0;
        adReporting = false;
        adDone = true;
        prefs.saveString(Constant.SharedPreferSaveKey.REGULAR_SEND_DISPLAY_AD_TIMES, "");

        String currentDayTime = PhotoUtils.getCurrentTime(6);
        new RecordDisplayAdDao().deleteRecordsNotToday(currentDayTime);
    }

    /**
     * 上传app下载、安装及激活
     */
    public void reportStatistics(String currentPackName) {
        // Works on the list held by BaseApplication, so entries removed here also leave that
        // shared list; states 0, 1 and 3 are handled and any other state is skipped.
        List<AppStatisticInfo> statisticInfoList = BaseApplication.baseInstance().appStatisticInfoList;
        if (statisticInfoList == null || statisticInfoList.isEmpty()) {
            return;
        } else {
            // Failed entries are gathered and removed after the loop, because removing from
            // statisticInfoList while the for-each walks it would break the iteration.
            List<AppStatisticInfo> deleteList = new ArrayList<AppStatisticInfo>();
            AppStatisticDao statisticDao = new AppStatisticDao();
            for (AppStatisticInfo statisticInfo : statisticInfoList) {
                switch (statisticInfo.getCurrentState()) {
                    case 0://仅下载完成
                        // The download, install and activate senders each use one fail counter
                        // shared by all apps in the list, so one app's failures delay the requests
                        // of the others.
                        reportDownload(statisticInfo);
                        break;
                    case 1://已安装
                        reportInstallCount(statisticInfo);
                        break;
                    case 3://含有激活条件
                        List<AppActivationConditionInfo> conditionInfoList = statisticInfo.getAppConditionList();
                        // When conditions exist, the app is reported only once each condition has
                        // hasActivated set; otherwise checkActivation advances them on this tick.
                        if (conditionInfoList == null || conditionInfoList.isEmpty()) {
                            // State 4 is saved when the report succeeds, so a report that is held
                            // back or fails is sent again on a later tick.
                            reportActivateCount(statisticInfo);
                        } else {
                            boolean allConditionActivated = true;
                            for (AppActivationConditionInfo activationConditionInfo : conditionInfoList) {
                                if (!activationConditionInfo.isHasActivated()) {
                                    allConditionActivated = false;
                                    break;
                                }
                            }
                            if (allConditionActivated) {
                                reportActivateCount(statisticInfo);
                            } else {
                                //若含有当前应用激活条件，需要判断是否已经完成激活条件
                                boolean hasActivated = checkActivation(conditionInfoList, currentPackName, statisticInfo);
                                // checkActivation returns false only from its failing branches, so
                                // the entry and its conditions are deleted rather than checked
                                // again.
                                if (!hasActivated) {
                                    deleteList.add(statisticInfo);
                                }
                            }
                        }
                        break;
                }
            }
            //删除激活失败的app统计信息
            if (deleteList != null && !deleteList.isEmpty()) {
                for (AppStatisticInfo deleteStatistic : deleteList) {
                    // The contains check skips entries no longer in the shared list; deletion
                    // removes the entry with its conditions from the database and from the
                    // in-memory list.
                    if (statisticInfoList.contains(deleteStatistic)) {
                        statisticDao.deleteStatistic(deleteStatistic, deleteStatistic.getAppConditionList());
                        BaseApplication.baseInstance().appStatisticInfoList.remove(deleteStatistic);
                    }
                }
                deleteList.clear();
            }
        }
    }

    //检测激活条件
    private boolean checkActivation(List<AppActivationConditionInfo> conditionInfoList, String currentPackName, AppStatisticInfo statisticInfo) {
        //APP激活条件id 1-安装到激活 2-每次启动到激活 3-多日启动到激活
        String packageName = statisticInfo.getAppPackageName();
        // Walks the conditions in order, persisting each change through AppStatisticDao. The
        // result stays true unless a failing branch sets it false, which also ends the loop, so
        // true only means nothing failed, not that every condition is met.
        boolean activated = true;
        AppStatisticDao statisticDao = new AppStatisticDao();
        for (AppActivationConditionInfo conditionInfo : conditionInfoList) {
            int appConditionTypeId = conditionInfo.getAppConditionTypeId();//激活条件类型
            // For types 2 and 3, lastingDays is the target count and sustainedDays the count
            // reached so far.
            int totalDuration = conditionInfo.getLastingDays();//激活持续时间：天或分钟
            int existCount = conditionInfo.getSustainedDays();//记录已持续时间
            int requiredMinutes = conditionInfo.getTime();//持续时间（分钟）
            //记录此次验证信息时间
            long logTimeTemp = conditionInfo.getStartTime();
            switch (appConditionTypeId) {
                case 1:
                    //检测是否到达时限（单位：分钟）
                    if (packageName.equals(currentPackName)) {
                        // Type 1 is checked only while the app is the foreground package. With
                        // checkDateState on the install time, 1 compares the time elapsed since
                        // startTime with time minutes, -1 leaves the condition unchanged, and any
                        // other state fails.
                        int checkState = PhotoUtils.checkDateState(statisticInfo.getInstallDateTime());
                        if (checkState == 1) {
                            // Example: time 30 needs at least 1,800,000 ms since startTime.
                            if (System.currentTimeMillis() - logTimeTemp >= requiredMinutes * 60 * 1000) {
                                conditionInfo.setHasActivated(true);
                                statisticDao.updateActivationCondition(conditionInfo);
                            }
                        } else if (checkState == -1) {
                        } else {
                            activated = false;
                            break;
                        }
                    }
                    break;

                case 2:
                    //若是此应用且不在后台
                    if (packageName.equals(currentPackName)) {
                        // Type 2 also needs the app on top; the first such tick only stores the
                        // start time, and counting begins on a later tick.
                        if (conditionInfo.getStartTime() == 0) {//记录开始时间
                            conditionInfo.setStartTime(System.currentTimeMillis());
                            statisticDao.updateActivationCondition(conditionInfo);
                            break;
                        }
                        //判断是否已持续足够天数
                        if (existCount < totalDuration) {
                            //按日开始结束时间
                            String longTime = PhotoUtils.formatTime(logTimeTemp, 4);
                            // State 0 counts one more day and restarts the stamp, state 2 fails,
                            // and other states wait. Example: lastingDays 3 needs three state-0
                            // ticks to reach sustainedDays 3, and the next tick sets hasActivated.
                            int checkState = PhotoUtils.checkDateState(longTime);//校验日期:0-已发生 1-未发生 2-超时
                            if (checkState == 0) {//已发生,将时间戳改为当前时间 并将已完成天数更新并保存
                                conditionInfo.setStartTime(System.currentTimeMillis());
                                conditionInfo.setSustainedDays(++existCount);
                                statisticDao.updateActivationCondition(conditionInfo);
                            } else if (checkState == 2) {//已超时，不用往下验证
                                activated = false;
                            }
                        } else {
                            conditionInfo.setHasActivated(true);
                            statisticDao.updateActivationCondition(conditionInfo);
                        }
                    }
                    break;

                case 3:
                    // Type 3 does not need the app on top; the first call sets sustainedDays to 1,
                    // so this count starts at 1 where type 2 starts at 0.
                    if (conditionInfo.getSustainedDays() == 0) {//第一次
                        conditionInfo.setSustainedDays(1);
                        statisticDao.updateActivationCondition(conditionInfo);
                        break;
                    }

                    //检测是否已完成次数
                    if (existCount < totalDuration) {
                        //按日开始结束时间
                        String longTime = logTimeTemp == 0 ? statisticInfo.getInstallDateTime() : PhotoUtils.formatTime(logTimeTemp, 4);
                        // longTime comes from the install time until a start time is stored, and a
                        // day counts only while the app is still installed, since
                        // getAppVersionCode otherwise returns -1.
                        int checkState = PhotoUtils.checkDateState(longTime);//校验日期:0-已发生 1-未发生 2-超时
                        if (checkState == 0 && DeviceUtils.getAppVersionCode(packageName) != -1) {
                            conditionInfo.setStartTime(System.currentTimeMillis());
                            conditionInfo.setSustainedDays(++existCount);
                            statisticDao.updateActivationCondition(conditionInfo);
                        } else if (checkState == 2) {//已超时，不用往下验证
                            activated = false;
                        }
                    } else {
                        conditionInfo.setHasActivated(true);
                        statisticDao.updateActivationCondition(conditionInfo);
                    }
                    break;
            }
            if (!activated) {//若上述条件有未达成，则可以不用验证其它条件
                break;
            }
        }
        return activated;
    }

    /**
     * 发送开始下载统计
     */
    private void reportDownload(final AppStatisticInfo statisticInfo) {
        // The callback receives the entry so its result applies to that app; the counters checked
        // here are shared by all entries.
        HttpRequests requests = new HttpRequests(new AppDownloadCountCallback(this, statisticInfo));

        if (downloadFailCount < maxRetries) {
            if (isRetryAllowed(downloadFailCount, downloadFailTime)) {
                requests.clientAppDownloadCount(statisticInfo.getAppId());
            }
        } else {
            //判断是否不是同一天，如果是，则重置字段继续发送
            String temp = prefs.getString(Constant.SharedPreferSaveKey.SEND_APP_DOWNLOAD_FAIL_CURRENT_TIME);
            if (!temp.equals(PhotoUtils.getCurrentTime(0))) {//非同一天发送
                downloadFailCount = 0;
                downloadFailTime = 0;
            }
        }
    }

    /**
     * 上传app安装信息
     */
    private void reportInstallCount(AppStatisticInfo statisticInfo) {
        //判断是否存在此应用
        if (DeviceUtils.getAppVersionCode(statisticInfo.getAppPackageName()) != -1) {
            // Runs only while the package is installed. The install time is filled once here and
            // saved, because checkActivation reads it for types 1 and 3.
            AppStatisticDao statisticDao = new AppStatisticDao();
            if (TextUtils.isEmpty(statisticInfo.getInstallDateTime())) {
                statisticInfo.setInstallDateTime(PhotoUtils.getCurrentTime(4));
                statisticDao.updateStatistic(statisticInfo);
            }
            LogUtils.i("app安装任务完成");
            // The callback also receives the DAO instance to update the entry.
            HttpRequests requests = new HttpRequests(new AppInstallCountCallback(this, statisticInfo, statisticDao));

            if (installReportFailCount < maxRetries) {
                if (isRetryAllowed(installReportFailCount, installReportFailTime)) {
                    requests.clientAppInstallCount(statisticInfo.getAppId());
                }
            } else {
                //判断是否不是同一天，如果是，则重置字段继续发送
                String temp = prefs.getString(Constant.SharedPreferSaveKey.SEND_APP_INSTALL_FAIL_CURRENT_TIME);
                if (!temp.equals(PhotoUtils.getCurrentTime(0))) {//非同一天发送
                    installReportFailCount = 0;
                    installReportFailTime = 0;
                }
            }
        }
    }

    /**
     * 上传激活信息
     */
    private void reportActivateCount(final AppStatisticInfo statisticInfo) {
        // Follows the same retry and fail-day pattern as reportDownload, with the activate
        // counters.
        HttpRequests requests = new HttpRequests(new AppActivateCountCallback(this, statisticInfo));

        if (activateFailCount < maxRetries) {
            if (isRetryAllowed(activateFailCount, activateFailTime)) {
                requests.clientAppActivateCount(statisticInfo.getAppId());
            }
        } else {
            //判断是否不是同一天，如果是，则重置字段继续发送
            String temp = prefs.getString(Constant.SharedPreferSaveKey.SEND_APP_ACTIVATE_FAIL_CURRENT_TIME);
            if (!temp.equals(PhotoUtils.getCurrentTime(0))) {//非同一天发送
                activateFailCount = 0;
                activateFailTime = 0;
            }
        }
    }

    /**
     * 根据失败次数及上次失败时间判断是否可以再次发送请求
     *
     * @param failCount 失败次数
     * @param failTime  上次失败时间戳
     * @return true 可再次发送 否则不可发送
     */
    private boolean isRetryAllowed(int failCount, long failTime) {
        //没有该次数对应的间隔时间
        int interval = retryIntervals.get(failCount, -1);
        // -1 marks a count with no table entry, and such a request is refused.
        if (interval < 0) {
            return false;
        }
        // A first request has count 0 and failTime 0, so the interval is 0 and it goes out at
        // once. Example: failCount 2 with failTime T sends only once now exceeds T + 50,000 ms;
        // exactly 50,000 ms still waits.
        long diff = System.currentTimeMillis() - failTime;
        if (diff > interval * 1000) {
            return true;
        }
        return false;
    }
}
