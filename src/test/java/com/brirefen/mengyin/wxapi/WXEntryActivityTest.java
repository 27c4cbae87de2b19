/*
 * Tests WXEntryActivity, which handles both sharing a saved picture and sign-in. Share tests cover
 * each of the five grid entries, a failed share and closing the editor. Sign-in tests cover QQ,
 * WeChat and Weibo from the personal center and signing out again, sign-ins that fail for lack of
 * user info, a refused WeChat answer, a failed unlock share and a cancelled sign-in. Platform
 * answers are steered with mengyin.stub.* and mengyin.server system properties, which are always
 * cleared or restored. answer() drives the asynchronous replies until a toast appears.
 */
package com.brirefen.mengyin.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.TestBackend;
import com.brirefen.mengyin.activity.HomeActivityTest;
import com.brirefen.mengyin.activity.PersonalCenterActivity;
import com.brirefen.mengyin.util.PreferenceHelper;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import stub.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)	// real Bitmap code: createScaledBitmap to the same size gives back the picture itself
public class WXEntryActivityTest {

	private ReplacementServer server;

	@Before
	public void server() throws Exception {
		server = TestBackend.get();
	}

	/**
	 * Returns null while no toast has been shown, which lets answer() loop on it.
	 */
	private static String toast() {
		return ShadowToast.getLatestToast() == null ? null : HomeActivityTest.toast();
	}

	/** Lets the SDK stand-ins answer (WeChat and Weibo start WXEntryActivity again, singleTop, with the answer) until a toast. */
	private static void answer(ActivityController<WXEntryActivity> c) throws Exception {
		// Resetting the toasts stops an earlier share's toast from ending the loop at once.
		ShadowToast.reset();
		// At most 30 rounds of 100 ms of backend time, ending at the first toast. If no toast
		// appears, the loop simply returns and the caller's assertion fails.
		for (int i = 0; i < 30 && toast() == null; i++) {
			TestBackend.run(100);
			Intent next = shadowOf(c.get()).getNextStartedActivity();
			// Each activity the screen started is delivered back to the same instance through
			// newIntent, the way a singleTop answer arrives.
			if (next != null) c.newIntent(next);
		}
	}

	/** The share screen as the editor opens it after saving a picture, one that already fits the WeChat thumbnail (150x150). */
	private static ActivityController<WXEntryActivity> shareScreen() throws Exception {
		File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved.png");
		try (FileOutputStream out = new FileOutputStream(saved)) {
			// A 150x100 PNG is written as the saved picture.
			Bitmap.createBitmap(150, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra("isFromLogin", false).putExtra("isUnlockShare", 0).putExtra("cropPicturePath", saved.getPath());
		ActivityController<WXEntryActivity> c = Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
		// Sharing needs the picture loaded, so the test waits until shareBitmap is set.
		HomeActivityTest.until(() -> c.get().shareBitmap != null);
		return c;
	}

	private static void share(ActivityController<WXEntryActivity> c, int position, int toast) throws Exception {
		GridView grid = c.get().findViewById(R.id.gv_share_logo);
		// The click uses the adapter's view for that position and the position as the item id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		answer(c);
		assertEquals(c.get().getString(toast), toast());
	}

	@Test
	public void sharesSavedPictureToEachPlatform() throws Exception {
		ActivityController<WXEntryActivity> c = shareScreen();
		// All five positions are shared from one screen, one after another. answer() clears the
		// previous toast each time.
		for (int position = 0; position < 5; position++) share(c, position, R.string.share_success);
	}

	@Test
	public void failedShareShowsFailToast() throws Exception {
		ActivityController<WXEntryActivity> c = shareScreen();
		// The failure property is set only after the screen is built and is cleared in finally.
		System.setProperty("mengyin.stub.share.fail", "true");
		try {
			share(c, 4, R.string.share_fail);
		} finally {
			System.clearProperty("mengyin.stub.share.fail");
		}
	}

	@Test
	public void closeClosesEditorAndCrop() throws Exception {
		WXEntryActivity share = shareScreen().get();
		ViewGroup header = share.findViewById(R.id.common_nav_top_header);
		// The header's third child is the close control.
		header.getChildAt(2).performClick();
		Intent close = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.brirefen.mengyin.receiver.CloseActivityBroadReceiver", close.getAction());
		// The close broadcast carries flag 0, and the share screen itself finishes.
		assertEquals(0, close.getIntExtra("closeActivityBroadReceiverFlag", -1));
		assertTrue(share.isFinishing());
	}

	/**
	 * Clicking the login text starts WXEntryActivity. That intent is used to build the sign-in
	 * screen, the platform button is clicked, and the answers are driven until a toast.
	 */
	private ActivityController<WXEntryActivity> signIn(ActivityController<PersonalCenterActivity> center, int button) throws Exception {
		center.get().findViewById(R.id.iv_login_text).performClick();
		ActivityController<WXEntryActivity> c = Robolectric.buildActivity(WXEntryActivity.class,
				shadowOf(center.get()).getNextStartedActivity()).setup();
		c.get().findViewById(button).performClick();
		answer(c);
		return c;
	}

	@Test
	public void signInEachPlatformThenSignOut() throws Exception {
		// platform, button, platform code, account, key sent to clientLogin, name shown
		Object[][] platforms = {{"qq", R.id.iv_qq_login, "01", "qq1", "qq1", "qq1"},
				{"wechat", R.id.iv_wx_login, "02", "wx1", "wx_wx1", "微信用户_wx_wx1"},
				{"weibo", R.id.iv_wb_login, "03", "wb1", "wb1", "微博用户_wb1"}};
		ActivityController<PersonalCenterActivity> center = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
		TextView name = center.get().findViewById(R.id.tv_user_name);
		for (Object[] p : platforms) {
			// The property tells the platform which account to answer with during this sign-in.
			String property = "mengyin.stub." + p[0] + ".account";
			System.setProperty(property, (String) p[3]);
			int logins = server.record("clientLogin").size();
			try {
				// A successful sign-in finishes the sign-in screen.
				assertTrue((String) p[0], signIn(center, (Integer) p[1]).get().isFinishing());
			} finally {
				System.clearProperty(property);
			}
			List<Map<String, Object>> record = server.record("clientLogin");
			assertEquals(logins + 1, record.size());
			assertEquals(p[2], record.get(logins).get("platformName"));
			// The key sent to the server can differ from the account, as the WeChat row shows.
			assertEquals(p[4], record.get(logins).get("platformKey"));
			// Restarting the personal center makes it show the signed-in name.
			center.pause().stop().restart().start().resume();
			assertEquals(p[5], name.getText().toString());
			assertTrue(new PreferenceHelper().getInt("userId") > 0);

			center.get().findViewById(R.id.llt_login_out).performClick();
			// Confirming in the sign-out dialog logs the user out, so the next platform starts
			// signed out.
			ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_user_choose_dialog_sure).performClick();
			assertFalse(new PreferenceHelper().getBoolean("isLogin"));
			assertEquals(View.GONE, name.getVisibility());
		}
	}

	@Test
	public void signInWithoutUserInfoEndsWithLoginFail() throws Exception {
		ActivityController<PersonalCenterActivity> center = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
		int logins = server.record("clientLogin").size();
		String base = System.getProperty("mengyin.server");
		System.setProperty("mengyin.server", base + "none/");	// the WeChat token and Weibo user calls get an error answer
		try {
			for (String platform : new String[] {"wechat", "weibo"}) {
				System.setProperty("mengyin.stub." + platform + ".account", "expired");
				ActivityController<WXEntryActivity> c = signIn(center, platform.equals("wechat") ? R.id.iv_wx_login : R.id.iv_wb_login);
				// The account property is cleared right after each attempt, so the next platform
				// starts without it.
				System.clearProperty("mengyin.stub." + platform + ".account");
				assertEquals(platform, c.get().getString(R.string.login_fail), toast());
				// The loading dialog must be closed after the failure.
				assertFalse(c.get().loadingDialog.isShowing());
			}
		} finally {
			System.setProperty("mengyin.server", base);
		}
		// Neither failed sign-in reaches clientLogin.
		assertEquals(logins, server.record("clientLogin").size());
	}

	private static BaseResp wechatAnswer(int errCode) {
		// A bare response that carries only the given error code.
		BaseResp resp = new BaseResp();
		resp.errCode = errCode;
		return resp;
	}

	@Test
	public void refusedWeChatSignInAndUnsentUnlockShareAreAnswered() throws Exception {
		ActivityController<PersonalCenterActivity> center = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
		center.get().findViewById(R.id.iv_login_text).performClick();
		WXEntryActivity login = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(center.get()).getNextStartedActivity()).setup().get();
		// An auth request is marked as pending, as a sign-in would leave it, before the denied
		// answer is delivered.
		login.wxManager.authRequested = true;
		new WeChatEventHandler(login.wxManager).onResp(wechatAnswer(BaseResp.ErrCode.ERR_AUTH_DENIED));
		assertEquals(login.getString(R.string.login_fail), toast());
		// WeChat could not send the unlock share (ERR_SENT_FAILED, -3): the result still goes out and the screen closes
		WXEntryActivity unlock = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("isUnlockShare", 1)).setup().get();
		new WeChatEventHandler(unlock.wxManager).onResp(wechatAnswer(-3));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The most recent broadcast must be the unlock callback.
		assertEquals("com.brirefen.mengyin.receiver.UnlockShareCallBackReceiver", sent.get(sent.size() - 1).getAction());
		assertTrue(unlock.isFinishing());
	}

	@Test
	public void cancelledSignInLogsNobodyIn() throws Exception {
		ActivityController<PersonalCenterActivity> center = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
		int logins = server.record("clientLogin").size();
		// No account property is set for QQ here.
		ActivityController<WXEntryActivity> c = signIn(center, R.id.iv_qq_login);
		assertEquals(c.get().getString(R.string.auth_cancel), toast());
		// A cancelled sign-in shows the cancel toast, keeps the screen open and sends no login
		// request.
		assertFalse(c.get().isFinishing());
		assertEquals(logins, server.record("clientLogin").size());
	}
}
