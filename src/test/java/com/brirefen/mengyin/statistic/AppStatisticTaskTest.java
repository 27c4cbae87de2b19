/*
 * Tests the statistics reporting done by AppStatisticTask and StatisticService against a local
 * server: the one-time install report, the daily reports sent at their stored times, the download,
 * install and activation counts for listed apps, and the wait before retrying a failed count. The
 * device clock cannot be moved, so tests change the default time zone through wallClock or shift
 * the timestamps the task keeps. The @After method restores the zone. Each test counts an
 * endpoint's recorded requests before acting, so its checks see only its own requests. top() fakes
 * the foreground task so the task can tell which package is in use.
 */
package com.brirefen.mengyin.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.brirefen.mengyin.activity.HomeActivityTest.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.brirefen.mengyin.TestBackend;
import com.brirefen.mengyin.activity.AboutUsActivity;
import com.brirefen.mengyin.bean.AppActivationConditionInfo;
import com.brirefen.mengyin.bean.AppStatisticInfo;
import com.brirefen.mengyin.database.dao.AppStatisticDao;
import com.brirefen.mengyin.database.dao.RecordDisplayAdDao;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant.SharedPreferSaveKey;
import com.brirefen.mengyin.util.PreferenceHelper;
import com.brirefen.mengyin.viewstate.NetStateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import stub.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AppStatisticTaskTest {

	BaseApplication app;
	ReplacementServer server;
	PreferenceHelper prefs = new PreferenceHelper();
	/**
	 * Captured when the test instance is created, so restoreZone can undo whatever zone wallClock
	 * set during the test.
	 */
	TimeZone zone = TimeZone.getDefault();

	@Before
	public void home() throws Exception {
		server = TestBackend.get();
		app = BaseApplication.baseInstance();
		// The network state is checked before any task or service runs in a test.
		NetStateManager.checkNetState(app);
		// By default the app's own package is the foreground task.
		top("com.brirefen.mengyin");
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** The task on top of the running tasks. */
	void top(String pkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, pkg + ".Main");
		// The single-entry list replaces whatever task list was set before.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	/**
	 * The phone's wall clock reads the given local time (the clock itself cannot be set under
	 * Robolectric, the zone can).
	 */
	static void wallClock(LocalDateTime local) {
		// The offset is the target local time read as UTC millis, minus the real time now, plus
		// one second. A zone with that raw offset makes the current moment read one second past
		// the target, so the target time has already been reached. Example: if it is 10:00 UTC and
		// the target is 22:00 that day, the offset is 12 h plus 1 s and the clock reads 22:00:01.
		// The int cast holds because the offsets used stay within hours.
		long offset = local.toInstant(ZoneOffset.UTC).toEpochMilli() + 1000 - System.currentTimeMillis();
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "wall"));
	}

	/**
	 * Number of requests the server has recorded for the endpoint so far.
	 */
	int sent(String endpoint) {
		return server.record(endpoint).size();
	}

	@Test
	public void serviceSendsTheInstallReportOnItsFirstTick() throws Exception {
		int installs = sent("clientInstall");
		// Only create() is called. The test then waits for the preference that marks the install
		// report as sent.
		ServiceController<StatisticService> service = Robolectric.buildService(StatisticService.class).create();
		try {
			// Once the flag is set, exactly one new clientInstall request must have been recorded.
			until(() -> prefs.getBoolean(SharedPreferSaveKey.IS_SEND_INSTALL_KEY));
			assertEquals(installs + 1, sent("clientInstall"));
		} finally {
			service.destroy();
		}
	}

	@Test
	public void dailyReportsGoOutTheNextDayAtTheirStoredTimes() throws Exception {
		// 时区偏移保持在 ±14 h 之内
		LocalDate day = LocalDateTime.now(ZoneOffset.UTC).minusHours(12).toLocalDate();
		// Because day is the UTC date twelve hours ago, 22:00 on day lies between 14 h before and
		// 10 h after the real time, so the zone offset stays small.
		wallClock(day.atTime(22, 0));
		AppStatisticTask task = new AppStatisticTask();
		int uninstalls = sent("clientUpdateInstall"), online = sent("clientRecordOnlineTime"), displays = sent("clientRecordDisplayAdvertisement");
		// This first run happens on the evening of day. The schedule preferences read below are
		// the ones present after it.
		task.run();
		// One display of ad 301 is recorded. It is expected later in the display report with a
		// count of 1.
		new RecordDisplayAdDao().recordAdDisplay(301);
		// 用了10分钟后离开萌印 (另一应用在前台), 31 s 后再计时 (时钟不能拨动: 任务记下的时刻提前)
		ActivityController<AboutUsActivity> screen = Robolectric.buildActivity(AboutUsActivity.class).setup();
		top("com.other.app");
		// With another package on top, pausing and stopping the screen makes the next run see the
		// app as left.
		screen.pause().stop();
		// The start moves back 631 s and the end back 31 s. The measured span therefore grows by
		// exactly 600 000 ms (10 minutes), and the end now lies 31 s in the past.
		task.onlineStartTime -= 31000 + 600000;
		task.onlineEndTime -= 31000;
		long used = task.onlineEndTime - task.onlineStartTime;
		task.run();
		List<LocalTime> times = new ArrayList<>();
		// Each schedule value holds a time of day after its first comma. With no comma, indexOf
		// returns -1 and the whole string is parsed.
		for (String key : new String[] {SharedPreferSaveKey.REGULAR_SEND_ONLINE_TIME, SharedPreferSaveKey.REGULAR_SEND_UNINSTALL_TIME, SharedPreferSaveKey.REGULAR_SEND_DISPLAY_AD_TIMES}) {
			String schedule = prefs.getString(key);
			times.add(LocalTime.parse(schedule.substring(schedule.indexOf(',') + 1)));
		}
		for (LocalTime time : times) {
			// For each stored time, the clock is set one second past that time on the next day and
			// the task runs once.
			wallClock(day.plusDays(1).atTime(time));
			task.run();
			TestBackend.run(300);
		}
		until(() -> sent("clientRecordOnlineTime") > online && sent("clientUpdateInstall") > uninstalls && sent("clientRecordDisplayAdvertisement") > displays);
		// The first request after the baseline count holds a list under value whose first entry is
		// the map for this report.
		Map<?, ?> onlineTime = (Map<?, ?>) ((List<?>) server.record("clientRecordOnlineTime").get(online).get("value")).get(0);
		// The reported use time must equal the shifted span exactly. JSON numbers come back from
		// the record as Long, hence the long comparison.
		assertEquals(used, onlineTime.get("useTime"));
		Map<?, ?> display = (Map<?, ?>) ((List<?>) server.record("clientRecordDisplayAdvertisement").get(displays).get("value")).get(0);
		assertEquals(301L, display.get("advertisementId"));
		assertEquals(1L, display.get("time"));
	}

	/** A downloaded app, as the discovery screens record it and the next start loads it. */
	AppStatisticInfo downloaded(int appId, AppActivationConditionInfo... conditions) {
		String pkg = "com.example.standin.app" + appId;
		AppStatisticInfo info = new AppStatisticInfo();
		info.setAppId(appId);
		info.setAppPackageName(pkg);
		AppStatisticDao dao = new AppStatisticDao();
		dao.saveStatistic(info);
		for (AppActivationConditionInfo c : conditions) c.setAppPackageName(pkg);
		dao.saveActivationConditions(Arrays.asList(conditions));
		info = dao.findStatisticByPackage(pkg);
		info.setAppConditionList(dao.findConditionsByPackage(pkg));
		app.appStatisticInfoList.add(info);
		return info;
	}

	@Test
	public void downloadInstallAndActivationAfterADayOfLaunches() throws Exception {
		AppStatisticTask task = new AppStatisticTask();
		// app2 在服务器上的激活条件: 每次启动, 持续一天
		AppActivationConditionInfo launches = new AppActivationConditionInfo();
		launches.setAppConditionTypeId(2);
		launches.setLastingDays(1);
		launches.setTime(1);
		AppStatisticInfo info = downloaded(2, launches);
		int downloads = sent("clientAppDownloadCount"), installs = sent("clientAppInstallCount"), activations = sent("clientAppActivateCount");
		task.run();
		// State 1 follows a reported download.
		until(() -> info.getCurrentState() == 1);
		// The download count request must carry the app's id, 2.
		assertEquals(2L, server.record("clientAppDownloadCount").get(downloads).get("appId"));
		PackageInfo installed = new PackageInfo();
		installed.packageName = info.getAppPackageName();
		shadowOf(app.getPackageManager()).installPackage(installed);
		// Installing the package and putting it on top lets the next run report the install, which
		// moves the app to state 3.
		top(installed.packageName);
		task.run();
		until(() -> info.getCurrentState() == 3);
		assertEquals(installs + 1, sent("clientAppInstallCount"));
		// A run with the app in the foreground starts the launch condition, which gives the
		// condition a start time.
		task.run();
		// 一天之后再启动 (时钟不能拨动: 记下的开始时间提前一天)
		AppActivationConditionInfo started = info.getAppConditionList().get(0);
		assertTrue(started.getStartTime() > 0);
		// The start time moves back 86 400 000 ms, one full day, which meets the condition's
		// one-day duration.
		started.setStartTime(started.getStartTime() - 24 * 3600 * 1000);
		for (int i = 0; i < 3; i++) task.run();
		// The state is read from the database, so the check covers what was persisted and not only
		// the object in memory.
		until(() -> new AppStatisticDao().findStatisticByPackage(info.getAppPackageName()).getCurrentState() == 4);
		assertEquals(activations + 1, sent("clientAppActivateCount"));
	}

	@Test
	public void activationHeldBackByTheRetryWaitIsSentAfterIt() throws Exception {
		AppStatisticTask task = new AppStatisticTask();
		AppStatisticInfo info = downloaded(6);	// no activation conditions
		info.setCurrentState(3);	// its install is reported
		int activations = sent("clientAppActivateCount");
		// another app's activation report failed just now
		task.activateFailCount = 1;
		// With the fail time set to now, the task is inside its retry wait.
		task.activateFailTime = System.currentTimeMillis();
		task.run();
		TestBackend.run(500);
		// No activation is sent while the wait runs, even though this app is ready for one.
		assertEquals(activations, sent("clientAppActivateCount"));
		// 20 s 之后
		task.activateFailTime -= 21000;
		task.run();
		until(() -> new AppStatisticDao().findStatisticByPackage(info.getAppPackageName()).getCurrentState() == 4);
		assertEquals(activations + 1, sent("clientAppActivateCount"));
	}

	@Test
	public void failedCountIsRetriedAfterItsInterval() throws Exception {
		AppStatisticTask task = new AppStatisticTask();
		AppStatisticInfo info = downloaded(4);
		int downloads = sent("clientAppDownloadCount");
		// The server answers this endpoint with a 500 result code. The finally block resets it so
		// later requests get normal answers.
		server.setResultCode("clientAppDownloadCount", "500");
		try {
			task.run();
			until(() -> task.downloadFailCount == 1);
		} finally {
			server.setResultCode("clientAppDownloadCount", null);
		}
		assertEquals(0, info.getCurrentState());
		// A failure also stores its time in preferences, not only in the task.
		assertTrue(!prefs.getString(SharedPreferSaveKey.SEND_APP_DOWNLOAD_FAIL_CURRENT_TIME).isEmpty());
		task.run();
		TestBackend.run(500);
		// Only the failed request is recorded. The run inside the wait sent nothing new.
		assertEquals(downloads + 1, sent("clientAppDownloadCount"));
		// 20 s 之后
		task.downloadFailTime -= 21000;
		task.run();
		until(() -> info.getCurrentState() == 1);
		// After the wait, the retry is sent, succeeds and moves the app to state 1.
		assertEquals(downloads + 2, sent("clientAppDownloadCount"));
	}
}
