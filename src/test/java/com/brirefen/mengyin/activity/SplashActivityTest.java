/*
 * Robolectric tests for the splash screen: when it switches to HomeActivity, the start button, and
 * the turning splash ads fetched from the stub ReplacementServer. launch() starts a splash and
 * pumps the backend until the activity's finished flag is set or 2.5 s pass. tap() clicks the ad
 * and reads what the server recorded, and displays() sums up the display table. Ads and their
 * index persist across launches in the database and preferences, so tests chain several launches.
 * Server state a test changes is restored in a finally block.
 */
package com.brirefen.mengyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.TestBackend;
import com.brirefen.mengyin.bean.RecordDisplayAdInfo;
import com.brirefen.mengyin.bean.SplashAdInfo;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import stub.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Before
	public void server() throws Exception {
		TestBackend.get();
	}

	@Test
	public void opensHomeAfterThreeSeconds() throws Exception {
		long created = SystemClock.uptimeMillis();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Pumps in 100 ms steps, capped at 5 s, until any activity start appears. Peeking leaves
		// that intent in place for the checks below.
		while (shadowOf(splash).peekNextStartedActivity() == null && SystemClock.uptimeMillis() - created < 5000) {
			TestBackend.run(100);
		}
		long elapsed = SystemClock.uptimeMillis() - created;
		// The switch is due at 3 s. The window up to 3199 ms allows for the 100 ms pumping steps.
		assertTrue("opened after " + elapsed + " ms", elapsed >= 3000 && elapsed < 3200);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void startButtonOpensHomeOnce() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		splash.findViewById(R.id.bt_start).performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		// Running past the 3 s timer after the manual start must start nothing more, so home opens
		// only once.
		TestBackend.run(3500);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	/** Launches the splash and lets it run until an ad is shown (at most 2.5 s). */
	private SplashActivity launch() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Runs 25 steps of 100 ms for the 2.5 s cap. finished stays false when no ad is shown, so
		// that case runs the whole cap.
		for (int t = 0; t < 25 && !splash.finished; t++) {
			TestBackend.run(100);
		}
		return splash;
	}

	/** How often each ad was shown today, as "id:times". */
	private static String displays() throws Exception {
		StringBuilder sb = new StringBuilder();
		// One record per ad id with its display count, in the order the database returns them.
		for (RecordDisplayAdInfo r : BaseApplication.db.findAll(RecordDisplayAdInfo.class)) {
			sb.append(r.getAdvertisementId()).append(':').append(r.getTime()).append(' ');
		}
		return sb.toString().trim();
	}

	/** Taps the shown ad: the Intent it starts, and the ad id it reports. */
	private static Object[] tap(SplashActivity splash) throws Exception {
		ReplacementServer server = TestBackend.get();
		// Clicks are counted before the tap, so only the new record is read. record() lists every
		// request the server received for that method.
		int clicks = server.record("clientRecordClickAdvertisement").size();
		splash.adImage.performClick();
		// 300 ms lets the click's activity start and request go out before polling.
		TestBackend.run(300);
		HomeActivityTest.until(() -> server.record("clientRecordClickAdvertisement").size() > clicks);
		List<Map<String, Object>> record = server.record("clientRecordClickAdvertisement");
		assertEquals(clicks + 1, record.size());
		// Returns the started intent and the reported advertisementId, in that order.
		return new Object[] { shadowOf(splash).getNextStartedActivity(), record.get(clicks).get("advertisementId") };
	}

	@Test
	public void adsTurnOnePerLaunchAndTapOpensTheShownAd() throws Exception {
		Object[] first = tap(launch());
		// The first launch stores the ad switch and the three ads from the list.
		assertTrue(new PreferenceHelper().getBoolean("isSplashScreenAd"));
		assertEquals(3, BaseApplication.db.findAll(SplashAdInfo.class).size());
		// The first ad opens a page on the backend. The next two open DiscoveryDetailActivity with
		// app ids 1 and 2.
		assertEquals(TestBackend.get().baseUrl() + "files/promo.html", ((Intent) first[0]).getDataString());
		assertEquals(101L, first[1]);
		TestBackend.run(3000);	// the first start ends while the other ads are preloaded
		for (int appId = 1; appId <= 2; appId++) {
			// Each launch shows the next ad in turn, whose id is 101 + appId.
			Object[] next = tap(launch());
			assertEquals(DiscoveryDetailActivity.class.getName(), ((Intent) next[0]).getComponent().getClassName());
			assertEquals(appId, ((Intent) next[0]).getIntExtra("appId", 0));
			assertEquals(101L + appId, next[1]);
		}
		launch();
		// The fourth launch wraps around to the first ad, so 101 has two displays and the others
		// one each.
		assertEquals("101:2 102:1 103:1", displays());
	}

	@Test
	public void storedIndexPastAShorterListShowsTheFirstAd() throws Exception {
		launch();
		TestBackend.run(3000);
		// An index of 3 is past the last of the three ads, so the splash must start again at the
		// first.
		new PreferenceHelper().saveInt("ADIndex", 3);	// kept from a longer list
		assertEquals(101L, tap(launch())[1]);
	}

	@Test
	public void adSwitchOffRequestsNoListAndShowsNoAd() throws Exception {
		ReplacementServer server = TestBackend.get();
		int requests = server.record("clientRequestSplashScreenList").size();
		// The served adState is copied with the switch off. The original goes back in finally so
		// later tests see the normal value.
		JsonObject state = WatermarkWarehouseActivityTest.served("adState").getAsJsonObject();
		JsonObject off = state.deepCopy();
		off.addProperty("isSplashScreenAd", 0);
		server.put("adState", off);
		try {
			SplashActivity splash = launch();
			// With no ad, finished stays false, no list request is made, and no display table
			// exists yet, so findAll returns null.
			assertFalse(splash.finished);
			assertEquals(requests, server.record("clientRequestSplashScreenList").size());
			assertNull(BaseApplication.db.findAll(RecordDisplayAdInfo.class));
		} finally {
			server.put("adState", state);
		}
	}

	@Test
	public void listNot200KeepsStoredAdsTurning() throws Exception {
		ReplacementServer server = TestBackend.get();
		launch();
		// From the next launch on, the list request answers 500.
		server.setResultCode("clientRequestSplashScreenList", "500");
		try {
			launch();
			SplashActivity splash = launch();
			assertEquals(3, BaseApplication.db.findAll(SplashAdInfo.class).size());
			// The two failing launches still turned through the stored ads, so each of the three
			// was shown once.
			assertEquals("101:1 102:1 103:1", displays());
			TestBackend.run(3000);
			// After the ad, the home screen still opens.
			assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		} finally {
			server.setResultCode("clientRequestSplashScreenList", null);
		}
	}

	@Test
	public void noServerStillOpensHome() throws Exception {
		// With the server stopped, the ad state never arrives and no preference key is written,
		// but home still opens. The finally block calls get() so later tests have a backend again.
		TestBackend.stop();
		try {
			SplashActivity splash = launch();
			TestBackend.run(1000);
			assertFalse(new PreferenceHelper().contains("isSplashScreenAd"));
			assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		} finally {
			TestBackend.get();
		}
	}
}
