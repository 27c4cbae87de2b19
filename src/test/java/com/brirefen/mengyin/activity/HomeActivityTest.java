/*
 * Drives the home screen under Robolectric against the stub server from TestBackend, checking the
 * first-run guide, the navigation buttons, the camera-to-crop flow, menu ads, skins, the update
 * badge and the double-back exit. start builds the screen by hand: it runs create(), then calls
 * HomeActivity's private setup steps by reflection, and only then continues the lifecycle. home
 * and returningUser wrap start for a first-run or a returning user. until advances the test clock
 * while background work finishes, and rows and toast read the database and the latest toast for
 * assertions. Preferences and database rows stay in place within one test, so calling home() twice
 * acts as a second launch.
 */
package com.brirefen.mengyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.TestBackend;
import com.brirefen.mengyin.bean.HomeViewInfo;
import com.brirefen.mengyin.bean.MenuAdInfo;
import com.brirefen.mengyin.bean.RecordDisplayAdInfo;
import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.bean.WatermarkWidget;
import com.brirefen.mengyin.database.dao.WatermarkDao;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.DeviceInfo;
import com.brirefen.mengyin.util.FileUtils;
import com.brirefen.mengyin.util.HomeViewHelper;
import com.brirefen.mengyin.util.PreferenceHelper;
import com.brirefen.mengyin.util.ZipUtils;
import com.brirefen.mengyin.viewstate.NetStateManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stub.server.ReplacementServer;

/**
 * Native graphics mode gives decoded and drawn bitmaps real pixel values, which the skin tests
 * read back with getPixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

	/**
	 * Stub backend. record(name) lists the requests received for one API name, so tests compare a
	 * count taken before an action with the count after it rather than checking absolute totals.
	 */
	ReplacementServer server;

	@Before
	public void server() throws Exception {
		// Fetched before every test. The static helpers below are also used by other test classes,
		// which call TestBackend.get themselves.
		server = TestBackend.get();
	}

	/** HomeActivity behind its signing-key check (which fails here): onCreate's steps after the check, then start/resume. */
	public static ActivityController<HomeActivity> start() throws Exception {
		// Only create() runs first. The remaining lifecycle calls come after the setup steps, so
		// onStart and onResume run on views that are already initialized.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create();
		HomeActivity home = controller.get();
		home.setContentView(R.layout.activity_home);
		// The field is filled here because the part of onCreate that would set it does not run.
		// services() supplies the application with the download service and network state already
		// started.
		home.application = services();
		// Order matters: views are looked up before the pager is built on them, and the guide
		// check runs last. A misspelt step name throws NoSuchMethodException and fails the test.
		for (String step : new String[] {"initViews", "initViewPager", "startStatisticService", "showGuideIfNeeded"}) {
			Method method = HomeActivity.class.getDeclaredMethod(step);
			method.setAccessible(true);
			method.invoke(home);
		}
		return controller.start().resume().visible();
	}

	/** What HomeActivity.onCreate starts before its views. */
	public static BaseApplication services() {
		BaseApplication app = BaseApplication.baseInstance();
		app.checkDownloadService();
		// The receiver is registered before the single explicit state check, so later connectivity
		// changes are also observed.
		NetStateManager.registerNetReceiver(app);
		NetStateManager.checkNetState(app);
		return app;
	}

	/** The home screen as a new user first sees it (the guide imports the bundled watermarks). */
	public static HomeActivity home() throws Exception {
		return start().get();
	}

	/** Lets the clock run until the work on other threads (server, images, files) has given the result. */
	public static void until(BooleanSupplier done) throws Exception {
		// At most 400 steps of 100 ms, about 40 seconds of test time. The loop ends as soon as
		// done holds, and the assert after it fails the test if it never did.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			TestBackend.run(100);
		}
		assertTrue(done.getAsBoolean());
	}

	static int rows(Class<?> table) {
		try {
			// A null result or any exception counts as 0 rows, so until simply keeps waiting
			// instead of failing early.
			List<?> all = BaseApplication.db.findAll(table);
			return all == null ? 0 : all.size();
		} catch (Exception e) {
			return 0;
		}
	}

	public static String toast() {
		// Reads the text from the custom toast view's toast_content field. If no toast has been
		// shown, getLatestToast gives null and this throws.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString();
	}

	/** A returning user: the guide of this version was already seen. */
	public static HomeActivity returningUser() throws Exception {
		// Storing the current version code as the last-seen version makes the guide check skip the
		// guide. The value stays in place for any later home() call in the same test.
		new PreferenceHelper().saveInt(Constant.SharedPreferSaveKey.SAVE_CURRENT_VERSION, DeviceInfo.getVersionCode());
		return home();
	}

	@Test
	public void guideImportsWatermarksAndStartButtonOpensHome() throws Exception {
		HomeActivity home = home();
		assertEquals(View.VISIBLE, home.guideLayout.getVisibility());
		// Seven widgets is the full bundled import, so once they are all written the three default
		// watermarks of user -1 can be counted.
		until(() -> rows(WatermarkWidget.class) == 7);
		assertEquals(3, new WatermarkDao().findWatermarksByUser(-1, false).size());	// 默认水印
		for (Watermark watermark : BaseApplication.db.findAll(Watermark.class)) {
			// Every preview and default image must name an existing asset; open throws otherwise
			// and fails the test.
			home.getAssets().open(watermark.getWatermarkPreview()).close();
		}
		for (WatermarkWidget widget : BaseApplication.db.findAll(WatermarkWidget.class)) {
			// Bundled widgets must be flagged as asset paths and belong to watermarks with ids
			// above 100.
			assertTrue(widget.isAssetsPath() && widget.getWatermarkId() > 100);
			if (widget.getDefaultImage() != null) home.getAssets().open(widget.getDefaultImage()).close();
		}
		((ViewPager) home.findViewById(R.id.viewPager_guide)).setCurrentItem(3);
		// Moving the pager to page 3 brings the start button into view.
		View startButton = home.findViewById(R.id.guide_fragment_start_app);
		assertEquals(View.VISIBLE, startButton.getVisibility());
		// Counted before the click, so the wait below expects exactly one new update check, sent
		// when the guide closes.
		int checks = server.record("clientUpdateVersion").size();
		startButton.performClick();
		assertEquals(View.GONE, home.guideLayout.getVisibility());
		until(() -> server.record("clientUpdateVersion").size() == checks + 1);
	}

	@Test
	public void noGuideOnSecondRun() throws Exception {
		home();
		// The first launch saves the version code in the background. Once it is stored, a second
		// launch must skip the guide.
		until(() -> new PreferenceHelper().getInt(Constant.SharedPreferSaveKey.SAVE_CURRENT_VERSION) == DeviceInfo.getVersionCode());
		assertEquals(View.GONE, home().guideLayout.getVisibility());
	}

	@Test
	public void buttonsOpenScreensAndTakePhotoOpensCrop() throws Exception {
		HomeActivity home = returningUser();
		home.findViewById(R.id.home_photo_album).performClick();
		assertEquals(AlbumActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.home_watermark_warehouse).performClick();
		assertEquals(WatermarkWarehouseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.home_personal_center).performClick();
		assertEquals(PersonalCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// The camera intent must write under save path 3.
		home.findViewById(R.id.home_take_picture).performClick();
		Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		String photo = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		assertTrue(photo, photo.startsWith(FileUtils.getSavePath(3)));
		// The result comes back with RESULT_OK and no data, so the crop screen can only receive
		// the path the activity kept when it launched the camera.
		shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(home).getNextStartedActivity();
		assertEquals(PictureCropActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals(photo, crop.getStringExtra("picturePath"));
	}

	@Test
	public void photoTakenAfterHomeWasClosedStillOpensInCrop() throws Exception {
		ActivityController<HomeActivity> controller = start();
		controller.get().launchCamera();
		Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
		Bundle state = new Bundle();
		// The activity is destroyed after saving its state, and a new instance is created from
		// that bundle, as after a process-level recreation during the camera session.
		controller.pause().stop().saveInstanceState(state).destroy();
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class).create(state).get();
		// The result goes straight to the new instance with request code 3 and no data intent, so
		// the crop path can only come from the restored state.
		again.onActivityResult(3, Activity.RESULT_OK, null);
		Intent crop = shadowOf(again).getNextStartedActivity();
		assertEquals(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), crop.getStringExtra("picturePath"));
	}

	@Test
	public void menuAdShowsRotatesAndOpensOnTap() throws Exception {
		new PreferenceHelper().saveBoolean("isMenuAd", true);	// 闪屏页取得的广告开关
		// Marks the guide as seen so it does not cover the ad.
		new PreferenceHelper().saveInt(Constant.SharedPreferSaveKey.SAVE_CURRENT_VERSION, DeviceInfo.getVersionCode());
		// images cached as on a later start (two loads of one image at once may cancel the one shown)
		for (String image : new String[] {"menu1", "menu2"}) ImageLoader.getInstance().loadImageSync(server.baseUrl() + "files/" + image + ".png");
		ActivityController<HomeActivity> controller = start();
		HomeActivity home = controller.get();
		View ad = home.findViewById(R.id.iv_home_first_page_ad_space);
		// One display record means the first ad, id 201, has been shown, out of the two menu ads
		// the server returned.
		until(() -> rows(RecordDisplayAdInfo.class) == 1);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals(2, rows(MenuAdInfo.class));
		assertEquals(201, BaseApplication.db.findAll(RecordDisplayAdInfo.class).get(0).getAdvertisementId());

		// Counted before the taps. Each tap must report one click, so the two taps below end at
		// clicks + 2.
		int clicks = server.record("clientRecordClickAdvertisement").size();
		controller.pause().resume();	// 下一条: 202, 链接
		// Each pause and resume rotates to the next ad and adds a display record.
		until(() -> rows(RecordDisplayAdInfo.class) == 2);
		ad.performClick();
		assertTrue(shadowOf(home).getNextStartedActivity().getDataString().endsWith("files/promo.html"));
		controller.pause().resume();	// 回到 201, 应用详情
		ad.performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(DiscoveryDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The app id from the ad's target is passed on to the detail screen.
		assertEquals(2, detail.getIntExtra("appId", 0));
		until(() -> server.record("clientRecordClickAdvertisement").size() == clicks + 2);
	}

	@Test
	public void skinIsDownloadedImportedAndApplied() throws Exception {
		returningUser();
		// The returning launch downloads the skin and stores three home view rows, but only the
		// next launch applies it. The extra 500 ms lets the background image load.
		until(() -> rows(HomeViewInfo.class) == 3);
		HomeActivity next = home();
		TestBackend.run(500);
		Bitmap background = ((BitmapDrawable) ((ImageView) next.findViewById(R.id.home_background)).getDrawable()).getBitmap();
		assertTrue(Integer.toHexString(background.getPixel(0, 0)), Color.red(background.getPixel(0, 0)) < 60);	// 皮肤背景 (40,40,60), 原背景 (190,247,255)
	}

	@Test
	public void skinWithImagesBesideItsXmlIsUnpackedAndAViewBackgroundApplied() throws Exception {
		// Builds a skin archive with home.xml and bg.png side by side at the zip root, using an
		// 8x8 red image as the background of home_take_picture.
		File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "flat.zip");
		Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("home.xml"));
			out.write("<home><view><viewName>home_take_picture</viewName><backgroundPath>bg.png</backgroundPath></view></home>".getBytes("UTF-8"));
			out.putNextEntry(new ZipEntry("bg.png"));
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Unpacked into the sibling folder flat. The XML is applied before the screen starts, and
		// bg.png is resolved next to it, which the red pixel below confirms.
		String folder = zip.getParent() + "/flat/";
		assertTrue(ZipUtils.unzip(zip, folder));
		assertTrue(HomeViewHelper.applySkinConfig(folder + "home.xml"));
		View take = returningUser().findViewById(R.id.home_take_picture);
		assertEquals(Color.RED, ((BitmapDrawable) take.getBackground()).getBitmap().getPixel(0, 0));
	}

	@Test
	public void badgeFollowsServerAndStatIsSentOncePerDay() throws Exception {
		HomeActivity home = returningUser();
		View badge = home.findViewById(R.id.iv_material_prompt);
		// The badge appears once the server reports new material. Opening the warehouse must hide
		// it at once.
		until(() -> badge.getVisibility() == View.VISIBLE);
		int stats = server.record("clientRecordActivity").size();
		home.findViewById(R.id.home_watermark_warehouse).performClick();
		assertEquals(View.GONE, badge.getVisibility());
		// The daily activity stat is marked sent by this preference. The album click 1 s later, on
		// the same day, must not send another.
		until(() -> new PreferenceHelper().contains("activeStatisticLastSaveTime"));
		home.findViewById(R.id.home_photo_album).performClick();
		TestBackend.run(1000);
		assertEquals(stats + 1, server.record("clientRecordActivity").size());
		int checks = server.record("clientCheckWatermarkHasUpdate").size();
		View nextBadge = home().findViewById(R.id.iv_material_prompt);
		// The next launch asks the server again, and after that answer its badge must stay hidden.
		until(() -> server.record("clientCheckWatermarkHasUpdate").size() > checks);
		TestBackend.run(1000);
		assertEquals(View.GONE, nextBadge.getVisibility());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() throws Exception {
		HomeActivity home = returningUser();
		// The first press only shows the exit toast. The second press 1 s later falls inside the
		// two-second window and finishes the activity.
		home.onBackPressed();
		assertEquals(home.getString(R.string.press_again_exit_the_app), toast());
		assertFalse(home.isFinishing());
		TestBackend.run(1000);
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}
}
