/*
 * Tests the app detail screen, opened with an int "appId" extra. It checks how the served app and
 * its screenshots are shown, and the download button's cycle: download, pause, resume, install,
 * and installed after the system reports the package. open builds the screen and waits until
 * appInfo is loaded, so each test starts from a filled screen. The download test compares the
 * saved file byte for byte with the APK in the stub server's data folder.
 */
package com.brirefen.mengyin.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.brirefen.mengyin.activity.HomeActivityTest.until;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.TestBackend;
import com.brirefen.mengyin.database.dao.AppStatisticDao;
import com.brirefen.mengyin.global.BaseApplication;
import com.lidroid.xutils.http.HttpHandler.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryDetailActivityTest {

	BaseApplication app;

	@Before
	public void home() throws Exception {
		TestBackend.get();
		app = HomeActivityTest.services();
	}

	/**
	 * Polls with until until appInfo is set, so callers can read the views straight away. If the
	 * app never loads, until decides what happens.
	 */
	ActivityController<DiscoveryDetailActivity> open(int appId) throws Exception {
		Intent intent = new Intent(app, DiscoveryDetailActivity.class).putExtra("appId", appId);
		ActivityController<DiscoveryDetailActivity> controller = Robolectric.buildActivity(DiscoveryDetailActivity.class, intent).setup();
		until(() -> controller.get().appInfo != null);
		return controller;
	}

	@Test
	public void byIdShowsTheServersAppAndScreenshots() throws Exception {
		DiscoveryDetailActivity detail = open(2).get();
		assertEquals("旅行日记", detail.appName.getText().toString());
		// In introduceLayout, child 0 holds the play count followed by the person_play text, and
		// child 2 holds the version.
		TextView count = detail.introduceLayout.getChildAt(0).findViewById(R.id.tv_detail_app_introduce_one);
		assertEquals("2000" + detail.getString(R.string.person_play), count.getText().toString());
		assertEquals("V1.2.0", ((TextView) detail.introduceLayout.getChildAt(2).findViewById(R.id.tv_detail_app_introduce_one)).getText().toString());
		GridView grid = detail.pictureGridView;
		// The server lists three screenshots for app 2, and each one gets its own grid cell.
		assertEquals(3, grid.getChildCount());
		// Tapping a screenshot shows the full-size pager. Back must then hide the pager instead of
		// leaving the screen.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		TestBackend.run(300);
		assertEquals(View.VISIBLE, detail.viewPageLayout.getVisibility());
		detail.onBackPressed();
		assertEquals(View.GONE, detail.viewPageLayout.getVisibility());
	}

	@Test
	public void pausedDownloadResumesToTheWholeApkThenInstalls() throws Exception {
		ActivityController<DiscoveryDetailActivity> controller = open(1);
		DiscoveryDetailActivity detail = controller.get();
		assertEquals(detail.getString(R.string.download), detail.apkProgress.getText().toString());
		View button = detail.findViewById(R.id.relative_discovery_detail_apk_download_progress_layout);
		// The first click starts the download. The wait for LOADING makes sure the second click
		// pauses a running transfer.
		button.performClick();
		until(() -> detail.downloadInfo.getState() == State.LOADING);
		button.performClick();
		TestBackend.run(1000);
		File apk = new File(detail.downloadInfo.getFileSavePath());
		// A paused transfer reports CANCELLED and leaves a partial file, non-empty but shorter
		// than the bound checked.
		assertEquals(State.CANCELLED, detail.downloadInfo.getState());
		assertTrue(apk.length() > 0 && apk.length() < 262801);
		// The third click resumes the transfer. Byte-for-byte equality with the served APK shows
		// the resumed part was appended at the right place.
		button.performClick();
		until(() -> detail.downloadInfo.getState() == State.SUCCESS);
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/app1.apk").toPath()), Files.readAllBytes(apk.toPath()));
		// On success the installer is started with the saved file's Uri, and a statistic row is
		// stored for the package.
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Uri.fromFile(apk), installer.getData());
		assertNotNull(new AppStatisticDao().findStatisticByPackage("com.example.standin.app1"));
		// Pausing and resuming makes the screen re-read the download state, which now shows the
		// install text.
		controller.pause().resume();
		assertEquals(detail.getString(R.string.install), detail.apkProgress.getText().toString());
		// 安装后收到系统广播
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.standin.app1";
		installed.versionCode = 1;
		// Installing the package and broadcasting PACKAGE_ADDED must move the button text to
		// installed.
		shadowOf(app.getPackageManager()).installPackage(installed);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.standin.app1")));
		TestBackend.run(100);
		assertEquals(detail.getString(R.string.installed), detail.apkProgress.getText().toString());
	}
}
