/*
 * Robolectric tests for the watermark warehouse: its tab pages filled from the stub server's
 * watermark list, downloading and deleting, unlocking by sharing after sign-in, and the ad
 * carousel with its display and click records. Helpers find each watermark's status button by
 * walking a page's view tree for views tagged with a Watermark, collect visible texts, and confirm
 * the dialog a click opens. open() waits until the hot page holds four buttons or the hint panel
 * shows, so callers get a settled screen. Tests that replace server data with put() restore it in
 * finally from the stub data file through served().
 */
package com.brirefen.mengyin.activity;

import static org.junit.Assert.*;
import static com.brirefen.mengyin.activity.HomeActivityTest.toast;
import static com.brirefen.mengyin.activity.HomeActivityTest.until;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.TestBackend;
import com.brirefen.mengyin.bean.RecordDisplayAdInfo;
import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.database.dao.WatermarkDao;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.util.CustomDialog;
import com.brirefen.mengyin.util.DeviceInfo;
import com.brirefen.mengyin.util.PreferenceHelper;
import com.brirefen.mengyin.watermark.WatermarkDownloadThread;
import com.brirefen.mengyin.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import stub.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class WatermarkWarehouseActivityTest {

	ReplacementServer server;
	/**
	 * Shares preferences with the app and is used to set sign-in, ad switches and the user id.
	 */
	PreferenceHelper prefs = new PreferenceHelper();

	@Before
	public void server() throws Exception {
		server = TestBackend.get();
	}

	/**
	 * Sets user 1 both in preferences and on the application object, so the two agree.
	 */
	static void signIn() {
		PreferenceHelper prefs = new PreferenceHelper();
		prefs.saveBoolean("isLogin", true);
		prefs.saveInt("userId", 1);
		BaseApplication.baseInstance().setUserId(1);
	}

	static WatermarkWarehouseActivity open() throws Exception {
		return open(null);
	}

	static WatermarkWarehouseActivity open(Intent intent) throws Exception {
		final WatermarkWarehouseActivity warehouse = Robolectric.buildActivity(WatermarkWarehouseActivity.class, intent).setup().get();
		// Four buttons is the full hot list from the stub data. The hint covers offline or empty
		// lists, so open() also returns in those cases.
		until(() -> buttons(warehouse.hotFragment).size() == 4 || warehouse.findViewById(R.id.rlt_watermark_warehouse_hint).isShown());
		return warehouse;
	}

	/** The status buttons under a page, by watermark id (a button's tag is its watermark). */
	static Map<Integer, ImageView> buttons(View v, Map<Integer, ImageView> out) {
		// The tag is checked before the children are walked, so a tagged view is recorded and its
		// children are still searched.
		if (v.getTag() instanceof Watermark) out.put(((Watermark) v.getTag()).getWatermarkId(), (ImageView) v);
		// The loop condition checks instanceof on every pass, so leaf views never enter it.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) buttons(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	static Map<Integer, ImageView> buttons(android.support.v4.app.Fragment page) {
		// TreeMap keeps watermark ids sorted, so keySet strings such as "[1, 2, 3, 4]" have a
		// fixed order.
		return buttons(page.getView(), new TreeMap<Integer, ImageView>());
	}

	static String texts(View v) {
		// Views that are not visible add nothing, and neither do their children.
		if (v.getVisibility() != View.VISIBLE) return "";
		// Every text ends with "|", so a check such as contains("旅行|") matches whole entries only.
		String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	/** Clicks the view, then confirms the dialog it opens (at once or after the server answered). */
	static void confirm(View view) throws Exception {
		// Dialogs are counted before the click, so until() waits for a new dialog rather than one
		// already shown.
		final int shown = ShadowDialog.getShownDialogs().size();
		view.performClick();
		until(() -> ShadowDialog.getShownDialogs().size() > shown);
		confirm();
	}

	/** Confirms the dialog that shows. */
	static void confirm() {
		// Acts on the most recently shown dialog by clicking its sure button.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_user_choose_dialog_sure).performClick();
	}

	static void downloaded() throws Exception {
		// Waits until no WatermarkDownloadThread is alive in the JVM, then gives its results 300
		// ms to post.
		until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof WatermarkDownloadThread));
		TestBackend.run(300);
	}

	static int status(ImageView button) {
		// Status comes from the tagged Watermark. These tests read 0 as needing a share, 1 as
		// downloadable and 3 as downloaded.
		return ((Watermark) button.getTag()).getCurrentStatus();
	}

	@Test
	public void tabsListTheServersWatermarks() throws Exception {
		// Earlier queries are counted so only this screen's requests are checked.
		int queries = server.record("clientQueryWatermarkList").size();
		final WatermarkWarehouseActivity warehouse = open();
		// Waits for the hot page to show its end text and for the type page to hold all six
		// watermarks.
		until(() -> texts(warehouse.hotFragment.getView()).contains("已经到底了") && buttons(warehouse.commonFragmentTypeTwo).size() == 6);
		// 热门: 每页3个, 到底后自动加载下一页, 直到"已经到底了"
		assertEquals("[1, 2, 3, 4]", buttons(warehouse.hotFragment).keySet().toString());
		assertEquals("[5, 6]", buttons(warehouse.newFragment).keySet().toString());
		// The type page lists all six watermarks, while hot has 1 to 4 and new has 5 and 6.
		assertEquals("[1, 2, 3, 4, 5, 6]", buttons(warehouse.commonFragmentTypeTwo).keySet().toString());
		String menu = texts(warehouse.commonFragmentTypeTwo.getView().findViewById(R.id.lv_watermark_type_menu));
		assertTrue(menu, menu.contains("旅行|") && menu.contains("美食|") && menu.contains("心情|"));
		java.util.List<?> records = server.record("clientQueryWatermarkList");
		String asked = records.subList(queries, records.size()).toString();
		// Matches the string form of the recorded maps: an init query for type 01 as user 0, a
		// load query after id 3 for the next page, and a query for type 02.
		assertTrue(asked, asked.contains("recommendType=01, userId=0, paramProperty=init")
				&& asked.contains("paramProperty=load, queryId=3") && asked.contains("recommendType=02"));
		// 未登录时"已下载"页提示无水印
		warehouse.selectPage(3);
		assertTrue(texts(warehouse.findViewById(R.id.rlt_watermark_warehouse_hint)).contains(warehouse.getString(R.string.watermark_download_null)));
		// 已解锁的可下载(1), 未解锁的须分享(0)
		assertEquals(1, status(buttons(warehouse.hotFragment).get(1)));
		assertEquals(0, status(buttons(warehouse.hotFragment).get(3)));
	}

	@Test
	public void recreatedScreensBuildTheirListsAgain() throws Exception {
		ActivityController<WatermarkWarehouseActivity> controller = Robolectric.buildActivity(WatermarkWarehouseActivity.class).setup();
		// A second lets the first instance finish its requests before recreate, so the new
		// instance must rebuild its lists itself.
		TestBackend.run(1000);
		final WatermarkWarehouseActivity warehouse = controller.recreate().get();
		until(() -> buttons(warehouse.hotFragment).size() == 4);
		// MoreTypeActivity is recreated too; the test only requires that this does not throw.
		Robolectric.buildActivity(MoreTypeActivity.class).setup().recreate();
	}

	@Test
	public void offlineShowsNetworkHint() throws Exception {
		// With the network off before opening, no buttons appear, only the network hint.
		DiscoveryActivityTest.network(false);
		final WatermarkWarehouseActivity warehouse = open();
		assertTrue(buttons(warehouse.hotFragment).isEmpty());
		assertTrue(texts(warehouse.findViewById(R.id.rlt_watermark_warehouse_hint))
				.contains(warehouse.getString(R.string.network_connection_not_available_please_check_network)));
	}

	@Test
	public void downloadShowsInMyDownloadsAndEditorAndRemoveLeavesBoth() throws Exception {
		// EditActivityTest's helpers set up an editor and download watermark 1 through the
		// warehouse.
		ActivityController<EditActivity> editor = EditActivityTest.editor();
		WatermarkWarehouseActivity warehouse = EditActivityTest.download(editor, 1);
		assertEquals(Integer.valueOf(1), editor.get().watermarkFragment.getWatermarkCount("旅行"));	// 编辑页水印栏的新组
		// The editor is paused and stopped so that restarting it later makes it show the current
		// downloads.
		editor.pause().stop();
		assertEquals(3, status(buttons(warehouse.hotFragment).get(1)));
		// The downloads page's preview image is the first child of the status button's parent.
		ImageView mine = (ImageView) ((ViewGroup) buttons(warehouse.commonFragmentTypeThree).get(1).getParent()).getChildAt(0);
		assertTrue(mine.getDrawable() instanceof BitmapDrawable);	// 加密保存的预览图解密后显示
		Watermark saved = new WatermarkDao().findWatermarkById(1);
		byte[] served = Files.readAllBytes(Paths.get("stubs/server/data/files/wm1.png"));
		// The stored preview file differs from the served PNG bytes, so it is not stored as
		// received.
		assertFalse(Arrays.equals(served, Files.readAllBytes(Paths.get(saved.getWatermarkPreview()))));
		// The font named by the watermark's fontMd5 was downloaded to a non-empty file.
		assertTrue(new File(new WatermarkDao().findFontByMd5(saved.getFontMd5()).getFontUrl()).length() > 0);
		// 删除
		confirm(buttons(warehouse.hotFragment).get(1));
		TestBackend.run(300);
		// The watermark is downloadable again and gone from the downloads page.
		assertEquals(1, status(buttons(warehouse.hotFragment).get(1)));
		assertFalse(buttons(warehouse.commonFragmentTypeThree).containsKey(1));
		// Restarting the editor shows the group gone there too.
		editor.restart().start().resume();
		TestBackend.run(1000);
		assertFalse(editor.get().watermarkFragment.hasWatermark("旅行"));
	}

	public static JsonElement served(String key) throws Exception {
		// Reads the unchanged stub data file as UTF-8, relative to the working directory, so tests
		// can put back what they replaced.
		try (Reader in = new InputStreamReader(new FileInputStream("stubs/server/data/server.json"), "UTF-8")) {
			return JsonParser.parseReader(in).getAsJsonObject().get(key);
		}
	}

	@Test
	public void emptyServerListShowsNoMaterialHint() throws Exception {
		// An empty watermark list, for this test only.
		server.put("watermarks", new JsonArray());
		try {
			final WatermarkWarehouseActivity warehouse = open();
			// 热门没有水印时转到"最新"页, 提示素材上传中
			assertEquals(1, ((ViewPager) warehouse.findViewById(R.id.vpr_watermark_preview)).getCurrentItem());
			assertTrue(texts(warehouse.findViewById(R.id.rlt_watermark_warehouse_hint)).contains(warehouse.getString(R.string.watermark_uploading)));
		} finally {
			server.put("watermarks", served("watermarks"));
		}
	}

	@Test
	public void failedFontDownloadLeavesItDownloadable() throws Exception {
		// The only font points at a file the server lacks, so the font download fails.
		server.put("fonts", JsonParser.parseString("[{fontMd5:'c3c15f3b28e7c05b3b5a2a21a102e3a4',fontUrl:'files/missing.ttf'}]"));
		try {
			signIn();
			final WatermarkWarehouseActivity warehouse = open();
			confirm(buttons(warehouse.hotFragment).get(1));
			downloaded();
			// The failed download leaves status 1 and no database row.
			assertEquals(1, status(buttons(warehouse.hotFragment).get(1)));
			assertNull(new WatermarkDao().findWatermarkById(1));
		} finally {
			server.put("fonts", served("fonts"));
		}
	}

	@Test
	public void lockedWatermarkAsksSignInThenUnlocksAfterShare() throws Exception {
		final WatermarkWarehouseActivity warehouse = open();
		// Watermark 3 is locked. Tapping it while signed out gives the sign-in toast and opens
		// login.
		buttons(warehouse.hotFragment).get(3).performClick();
		assertEquals(warehouse.getString(R.string.login_before), toast());
		Intent toLogin = shadowOf(warehouse).getNextStartedActivity();
		assertTrue(toLogin.getBooleanExtra("isFromLogin", false));
		// 微信登录 (替身账号), 登录成功后仓库重新加载
		System.setProperty("mengyin.stub.wechat.account", "unlock-test");
		try {
			// The login screen's button starts another activity. That intent is handed back to
			// login through newIntent, as the answering app would do.
			ActivityController<WXEntryActivity> login = Robolectric.buildActivity(WXEntryActivity.class, toLogin).setup();
			login.get().findViewById(R.id.iv_wx_login).performClick();
			TestBackend.run(200);
			login.newIntent(shadowOf(login.get()).getNextStartedActivity());
			// Waits for the warehouse to reload for the new user: a load query after id 4 that
			// carries this user's id.
			until(() -> server.record("clientQueryWatermarkList").toString().contains("userId=" + prefs.getInt("userId") + ", paramProperty=load, queryId=4"));
			TestBackend.run(500);
		} finally {
			// The property is cleared in finally so it does not reach other tests.
			System.clearProperty("mengyin.stub.wechat.account");
		}
		assertTrue(prefs.getBoolean("isLogin"));
		ImageView locked = buttons(warehouse.hotFragment).get(3);
		// Signed in now, but the watermark is still locked.
		assertEquals(0, status(locked));
		// 分享到朋友圈解锁
		final int unlocks = server.record("clientUnlockWatermark").size();
		// Confirming the share dialog starts two activities.
		confirm(locked);
		TestBackend.run(200);
		Intent wechatAnswer = shadowOf(warehouse).getNextStartedActivity();	// 后打开的在先
		Intent unlockShare = shadowOf(warehouse).getNextStartedActivity();
		// isUnlockShare set to 1 marks the share intent.
		assertEquals(1, unlockShare.getIntExtra("isUnlockShare", -1));
		// The share screen gets the answer intent through newIntent, and the warehouse then sends
		// the unlock request.
		Robolectric.buildActivity(WXEntryActivity.class, unlockShare).setup().newIntent(wechatAnswer);
		until(() -> server.record("clientUnlockWatermark").size() == unlocks + 1);
		assertEquals(warehouse.getString(R.string.share_success), toast());
		// The unlock request carries the value 3 for watermark 3.
		assertEquals(3L, server.record("clientUnlockWatermark").get(unlocks).get("value"));
		assertEquals(1, status(buttons(warehouse.hotFragment).get(3)));
		// 服务器记下解锁: 再次打开仍可下载
		assertEquals(1, status(buttons(open().hotFragment).get(3)));
	}

	/** How often the ad was recorded as shown (0 before the table exists). */
	static int shows(int advertisementId) {
		// Sums the display counts over all rows for the id. Any exception, including a missing
		// table, counts as 0.
		try {
			return BaseApplication.db.findAll(RecordDisplayAdInfo.class).stream().filter(r -> r.getAdvertisementId() == advertisementId).mapToInt(RecordDisplayAdInfo::getTime).sum();
		} catch (Exception e) {
			return 0;
		}
	}

	static String carouselAds(int firstId) {
		// Three ads with consecutive ids from firstId: one opens app id 3, one a redirect page,
		// and one has neither.
		return "[{advertisementId:" + firstId + ",imageUrl:'files/carousel1.png',appId:'3'},{advertisementId:" + (firstId + 1)
				+ ",imageUrl:'files/carousel2.png',redirectUrl:'files/promo.html'},{advertisementId:" + (firstId + 2) + ",imageUrl:'files/banner1.png'}]";
	}

	@Test
	public void carouselShowsServerAdsAndRecordsDisplayAndClick() throws Exception {
		// The carousel switch is turned on in preferences, and a custom list is served for this
		// test.
		prefs.saveBoolean("isCirculationAd", true);
		server.put("carouselAds", JsonParser.parseString(carouselAds(301)));
		try {
			final int clicks = server.record("clientRecordClickAdvertisement").size();
			final WatermarkWarehouseActivity warehouse = open();
			// Waits for the banner view and the first display record.
			until(() -> warehouse.findViewById(R.id.viewPager_guide) != null && HomeActivityTest.rows(RecordDisplayAdInfo.class) > 0);
			final ViewPager banner = (ViewPager) warehouse.findViewById(R.id.viewPager_guide);
			assertEquals(3, banner.getAdapter().getCount());
			// At first only page one has been counted.
			assertEquals(1, shows(301));
			banner.getChildAt(0).findViewById(R.id.carouse_item_imageView).performClick();
			Intent detail = shadowOf(warehouse).getNextStartedActivity();
			assertEquals(DiscoveryDetailActivity.class.getName(), detail.getComponent().getClassName());
			// Clicking page one opens its app detail with appId 3 and reports advertisement 301.
			assertEquals(3, detail.getIntExtra("appId", 0));
			until(() -> server.record("clientRecordClickAdvertisement").size() > clicks);
			assertEquals(301L, server.record("clientRecordClickAdvertisement").get(clicks).get("advertisementId"));
			// one auto-play round back to page one, whose image loads again (memory cache cleared): one record a show
			until(() -> banner.getCurrentItem() == 2);
			// Clearing the memory cache forces page one's image to load again, and that load is
			// what records the second display.
			ImageLoader.getInstance().clearMemoryCache();
			until(() -> banner.getCurrentItem() == 0);
			TestBackend.run(2000);
			// Page one has two displays and the other pages one each.
			assertEquals("[2, 1, 1]", Arrays.toString(new int[] {shows(301), shows(302), shows(303)}));
			// a second visit, images in the memory cache (other ids, so the first carousel still turning doesn't count)
			server.put("carouselAds", JsonParser.parseString(carouselAds(304)));
			open();
			until(() -> shows(304) > 0);
			assertEquals(1, shows(304));
		} finally {
			server.put("carouselAds", served("carouselAds"));
		}
	}

	@Test
	public void closingTheWarehouseStopsTheCarousel() throws Exception {
		prefs.saveBoolean("isCirculationAd", true);
		ActivityController<WatermarkWarehouseActivity> warehouse = Robolectric.buildActivity(WatermarkWarehouseActivity.class).setup();
		until(() -> warehouse.get().findViewById(R.id.viewPager_guide) != null);
		// The full teardown through destroy is what has to stop the auto-play.
		warehouse.pause().stop().destroy();
		TestBackend.run(11000);	// past the application's location timeout too
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());	// no turn left waiting
	}

	@Test
	public void clearGroupRemovesItsDownloads() throws Exception {
		signIn();
		final WatermarkWarehouseActivity warehouse = open(new Intent().putExtra("requestUpdateWatermark", true));
		buttons(warehouse.hotFragment).get(2).performClick();	// 无字体, 直接下载
		// Status 3 marks the watermark as downloaded.
		until(() -> status(buttons(warehouse.hotFragment).get(2)) == 3);
		warehouse.selectPage(3);
		// Page 3 holds the downloads; the dialog from its clear button is confirmed.
		confirm(warehouse.commonFragmentTypeThree.getView().findViewById(R.id.iv_watermark_clear));
		TestBackend.run(300);
		assertNull(new WatermarkDao().findWatermarkById(2));
		assertTrue(buttons(warehouse.commonFragmentTypeThree).isEmpty());
		assertTrue(texts(warehouse.findViewById(R.id.rlt_watermark_warehouse_hint)).contains(warehouse.getString(R.string.watermark_download_null)));
		assertEquals(1, status(buttons(warehouse.hotFragment).get(2)));
		java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast tells listeners the group was deleted and carries group item id 2.
		Intent removed = sent.get(sent.size() - 1);
		assertTrue(removed.getBooleanExtra("isDeleteWatermark", false));
		assertEquals(2, removed.getIntExtra("watermarkGroupItemId", 0));
	}

	@Test
	public void removingAWatermarkAnotherAccountAlsoDownloadedKeepsTheirs() throws Exception {
		signIn();
		final WatermarkWarehouseActivity first = open();
		buttons(first.hotFragment).get(2).performClick();	// 无字体, 直接下载
		until(() -> status(buttons(first.hotFragment).get(2)) == 3);
		prefs.saveInt("userId", 2);	// 另一账号登录, 下载后又删除同一水印
		BaseApplication.baseInstance().setUserId(2);
		final WatermarkWarehouseActivity second = open();
		buttons(second.hotFragment).get(2).performClick();
		until(() -> status(buttons(second.hotFragment).get(2)) == 3);
		confirm(buttons(second.hotFragment).get(2));
		TestBackend.run(300);
		// The row for watermark 2 still belongs to user 1, with its preview file and 4 widgets. So
		// the second account's delete left the first account's copy in place.
		Watermark kept = new WatermarkDao().findWatermarkById(2);
		assertEquals(1, kept.getUserId());
		assertTrue(new File(kept.getWatermarkPreview()).exists());
		assertEquals(4, new WatermarkDao().findWidgetsByIds(new int[] {2}).size());
	}

	@Test
	public void carouselAsksForTheCarrierOfEachOfItsNetworkCodes() throws Exception {
		prefs.saveBoolean("isCirculationAd", true);
		// With the SIM ready, the operator code is read.
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) DeviceInfo.context.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setSimState(TelephonyManager.SIM_STATE_READY);
		// Each entry pairs the operator code set on the phone with the gateway value the request
		// must carry. Two of the codes expect the same gateway.
		for (String code : new String[] {"46002:01", "46006:02", "46003:03", "46011:03"}) {
			phone.setNetworkOperator(code.split(":")[0]);
			final int asked = server.record("clientRequestCirculationAdList").size();
			open();
			until(() -> server.record("clientRequestCirculationAdList").size() > asked);
			// The code is the failure message, so a failure names which operator went wrong.
			assertEquals(code, code.split(":")[1], server.record("clientRequestCirculationAdList").get(asked).get("gateway"));
		}
	}

	@Test
	public void confirmDialogShowsAgainAfterItWasDismissed() throws Exception {
		// The dialog sits on an opened warehouse. It is shown, its dialog dismissed, then shown
		// again, and the second show must display it.
		CustomDialog dialog = new CustomDialog(open(), R.layout.user_choose_dialog);
		dialog.show();
		dialog.getDialog().dismiss();
		dialog.show();
		assertTrue(dialog.getDialog().isShowing());
	}
}
