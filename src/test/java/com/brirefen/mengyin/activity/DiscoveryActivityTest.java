/*
 * Tests the discovery list screen and its detail screen under Robolectric against the local test
 * backend. They check paging, ad rows that follow installed packages, restarting a removed
 * download, and switching screens when the network is lost or returns. Each test first readies the
 * backend and the application services, then builds screens through open. open pumps the backend
 * until the adapter holds the wanted number of rows. The backend, its served data and the
 * simulated network are shared by every test, so a test that stops or changes any of them restores
 * it in a finally block.
 */
package com.brirefen.mengyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.brirefen.mengyin.activity.HomeActivityTest.toast;
import static com.brirefen.mengyin.activity.HomeActivityTest.until;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.TestBackend;
import com.brirefen.mengyin.bean.DownloadInfo;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.viewstate.ViewState;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryActivityTest {

	/**
	 * The application that HomeActivityTest.services returns. Tests use its package manager, its
	 * broadcasts and its downloadManager.
	 */
	BaseApplication app;

	@Before
	public void home() throws Exception {
		// TestBackend.get comes before the services are set up, so screens built later can reach
		// the server. The failure test also calls it to bring the server back after
		// TestBackend.stop.
		TestBackend.get();
		app = HomeActivityTest.services();
	}

	static DiscoveryActivity open(int rows) throws Exception {
		// setup() runs create, start and resume, so the first page request has already been sent
		// when the loop starts.
		DiscoveryActivity activity = Robolectric.buildActivity(DiscoveryActivity.class).setup().get();
		// Runs the backend in rounds of 100 until the adapter reaches rows, for at most 100
		// rounds. With rows 0 the loop never runs, so the screen is returned straight after setup.
		// If the rows never arrive the screen is returned short, and the caller's own assertions
		// catch it.
		for (int i = 0; i < 100 && activity.adapter.getCount() < rows; i++) TestBackend.run(100);
		return activity;
	}

	@Test
	public void firstPageThenNextOnPullUpAndTapOpensDetail() throws Exception {
		// A snapshot taken before opening, so the later size check counts only the requests this
		// test causes.
		List<Map<String, Object>> before = TestBackend.get().record("clientRequestDiscoveryAdList");
		DiscoveryActivity activity = open(4);
		assertEquals(ViewState.Success, activity.viewStateManager.state);
		assertEquals(4, activity.adapter.getCount());
		// 上拉
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 280}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
			// Down at y=300, moves to 280 and 100, up at 100: an upward drag of 200 pixels at
			// x=100, sent in order to the pull-to-refresh list to ask for the next page.
			activity.listView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), e[0], 100, e[1], 0));
		}
		// The first page gives 4 rows and the next page 3 more, so 7 means the second page was
		// appended rather than replacing the first.
		until(() -> activity.adapter.getCount() == 7);
		List<Map<String, Object>> sent = TestBackend.get().record("clientRequestDiscoveryAdList");
		// Exactly two new requests: the first page, marked by paramProperty "init", and then the
		// next page, which carries queryId 404.
		assertEquals(before.size() + 2, sent.size());
		assertEquals("init", sent.get(before.size()).get("paramProperty"));
		assertEquals(404L, sent.get(before.size() + 1).get("queryId"));
		ListView list = activity.listView.getRefreshableView();
		// Row 1 starts the detail screen. Building that screen from the intent shows the intent
		// carries enough to load the app 旅行日记.
		shadowOf(list).performItemClick(1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(DiscoveryDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("旅行日记", Robolectric.buildActivity(DiscoveryDetailActivity.class, detail).setup().get().appName.getText().toString());
		// Row 6, the last of the 7, is an ad with a link and no app. Its started intent carries
		// the link resolved against the backend's base URL.
		shadowOf(list).performItemClick(6);
		assertEquals(TestBackend.get().baseUrl() + "files/promo.html", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void noServerShowsTheFailState() throws Exception {
		// With the server stopped, open(0) skips pumping and the test waits for the Fail state.
		// The finally starts the server again for later tests.
		TestBackend.stop();
		try {
			DiscoveryActivity activity = open(0);
			until(() -> activity.viewStateManager.state == ViewState.Fail);
		} finally {
			TestBackend.get();
		}
	}

	@Test
	public void rowsFollowThePackageManager() throws Exception {
		DiscoveryActivity activity = open(4);
		PackageInfo older = new PackageInfo();
		// Version 1 of the second app is installed after the screen is open. The PACKAGE_ADDED
		// broadcast must then reach the adapter.
		older.packageName = "com.example.standin.app2";
		older.versionCode = 1;
		shadowOf(app.getPackageManager()).installPackage(older);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.standin.app2")));
		TestBackend.run(200);
		ListView list = activity.listView.getRefreshableView();
		// Row 1 now shows the update text, so the served entry for that package counts as newer
		// than versionCode 1.
		assertEquals(activity.getString(R.string.update), ((Button) list.getChildAt(1).findViewById(R.id.discovery_adapter_btn_download)).getText().toString());
	}

	@Test
	public void aReusedRowShowsItsOwnAdAndDownloadButton() throws Exception {
		PackageInfo current = new PackageInfo();
		// Installed before the screen opens, so row 0 sees its app as installed and current.
		current.packageName = "com.example.standin.app1";
		current.versionCode = 1;
		shadowOf(app.getPackageManager()).installPackage(current);
		// Serves three ads. Ad 902 has a redirectUrl and no appId; the other two point to apps 1
		// and 2. The finally puts back the default ads for later tests.
		TestBackend.get().put("discoveryAds", JsonParser.parseString("[{advertisementId:901,imageUrl:'files/carousel1.png',appId:'1'},"
				+ "{advertisementId:902,imageUrl:'files/carousel2.png',redirectUrl:'files/promo.html'},{advertisementId:903,imageUrl:'files/banner2.png',appId:'2'}]"));
		try {
			DiscoveryActivity activity = open(3);
			ListView list = activity.listView.getRefreshableView();
			// A row built with no convertView, outside the list. Passing it back as convertView
			// below mimics ListView reuse, so each call must reset the button and image instead of
			// keeping the previous ad's.
			View row = activity.adapter.getView(0, null, list);	// 萌拍相机, installed and current
			Button button = (Button) row.findViewById(R.id.discovery_adapter_btn_download);
			// App 1 is installed and current, so its button takes no clicks.
			assertFalse(button.isClickable());
			activity.adapter.getView(2, row, list);	// 旅行日记, not installed
			// Reused for an app that is not installed, the same button must take clicks again and
			// show the download text.
			assertTrue(button.isClickable());
			assertEquals(activity.getString(R.string.download), button.getText().toString());
			ImageView ownView = (ImageView) list.getChildAt(1).findViewById(R.id.discovery_adapter_iv_ad_preview_image);
			// The list's own row for ad 902 loads its image asynchronously. Waiting here gives a
			// bitmap to compare against.
			until(() -> ownView.getDrawable() != null);	// the list's row has loaded it
			activity.adapter.getView(1, row, list);	// an ad without an app shows its own image, as the list's row does
			Drawable own = ownView.getDrawable();
			Drawable shown = ((ImageView) row.findViewById(R.id.discovery_adapter_iv_ad_preview_image)).getDrawable();
			// The same Bitmap instance in both views shows the reused row displays ad 902's image,
			// not what ad 901 left behind.
			assertTrue(shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap() == ((BitmapDrawable) own).getBitmap());
		} finally {
			TestBackend.get().put("discoveryAds", WatermarkWarehouseActivityTest.served("discoveryAds"));
		}
	}

	@Test
	public void aRemovedDownloadStartsAgainFromTheAppsLink() throws Exception {
		DiscoveryActivity activity = open(4);
		ListView list = activity.listView.getRefreshableView();
		list.getChildAt(0).findViewById(R.id.discovery_adapter_btn_download).performClick();
		TestBackend.run(300);
		// The first tap has registered a download for product "1". Removing it and calling
		// notifyDataSetChanged rebinds row 0 with no download record.
		DownloadInfo first = app.downloadManager.getDownloadInfoByProductId("1");
		app.downloadManager.removeDownload(first);
		activity.adapter.notifyDataSetChanged();
		TestBackend.run(300);
		list.getChildAt(0).findViewById(R.id.discovery_adapter_btn_download).performClick();
		// The second tap must start a new download with the same URL as the first, taken from the
		// app's link.
		assertEquals(first.getDownloadUrl(), app.downloadManager.getDownloadInfoByProductId("1").getDownloadUrl());
	}

	/**
	 * Sets the active network to a connected Wi-Fi network, or to none when on is false. It then
	 * broadcasts CONNECTIVITY_ACTION and idles the main looper, so registered receivers have run
	 * by the time it returns.
	 */
	static void network(boolean on) {
		BaseApplication app = BaseApplication.baseInstance();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void screensSwitchOnLossAndReturnOfTheNetwork() throws Exception {
		// The network is off before either screen is built, so both start in DisConnect. The
		// finally turns it back on, because the state is shared with later tests.
		network(false);
		try {
			DiscoveryActivity list = open(0);
			DiscoveryDetailActivity detail = Robolectric.buildActivity(DiscoveryDetailActivity.class,
					new Intent(app, DiscoveryDetailActivity.class).putExtra("appId", 5)).setup().get();
			assertEquals(ViewState.DisConnect, list.viewStateManager.state);
			assertEquals(ViewState.DisConnect, detail.viewStateManager.state);
			network(true);
			assertEquals(list.getString(R.string.network_connection_success), toast());
			// Reconnecting must both show the success toast and reload both screens without any
			// user action.
			until(() -> list.adapter.getCount() > 0 && detail.appInfo != null);
			assertEquals(ViewState.Success, list.viewStateManager.state);
			assertEquals(4, list.adapter.getCount());
			assertEquals("记账本", detail.appName.getText().toString());
			network(false);
			assertEquals(list.getString(R.string.network_connection_not_available_please_check_network), toast());
		} finally {
			network(true);
		}
	}

	@Test
	public void aClosedScreenIsNoLongerCalledOnNetworkChange() throws Exception {
		network(false);
		try {
			ActivityController<DiscoveryActivity> list = Robolectric.buildActivity(DiscoveryActivity.class).setup();
			// The screen is fully destroyed before the network returns. Its state must stay
			// DisConnect, which shows its network receiver no longer calls it.
			list.pause().stop().destroy();
			network(true);
			assertEquals(ViewState.DisConnect, list.get().viewStateManager.state);
		} finally {
			network(true);
		}
	}
}
