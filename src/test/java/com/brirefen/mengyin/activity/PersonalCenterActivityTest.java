package com.brirefen.mengyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.TestBackend;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.util.PreferenceHelper;
import com.brirefen.mengyin.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

	@Before
	public void server() throws Exception {
		TestBackend.get();
	}

	/** Clicks the menu row showing the text (as its adapter draws it) and returns it. */
	static View clickRow(PersonalCenterActivity center, int text) {
		ListView menu = (ListView) center.findViewById(R.id.lv_personal_center_menu);
		for (int i = 0; i < menu.getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			if (center.getString(text).contentEquals(((TextView) row.findViewById(R.id.tv_personal_center_menu_text)).getText())) {
				menu.performItemClick(row, i, i);
				return row;
			}
		}
		throw new AssertionError("no row " + center.getString(text));
	}

	static String opened(PersonalCenterActivity center, int text) {
		clickRow(center, text);
		return shadowOf(center).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void menuEntriesOpenTheirScreens() throws Exception {
		new PreferenceHelper().saveBoolean("isDiscoveryAd", true);
		PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		assertEquals(DiscoveryActivity.class.getName(), opened(center, R.string.personal_center_menu_discover));
		assertEquals(MessageTypeListActivity.class.getName(), opened(center, R.string.personal_center_menu_message));
		assertEquals(SavePathActivity.class.getName(), opened(center, R.string.personal_center_menu_save));
		assertEquals(SuggestionFeedbackActivity.class.getName(), opened(center, R.string.personal_center_menu_feedback));
		clickRow(center, R.string.personal_center_menu_about);
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
		assertEquals("1.0.0", ((TextView) about.findViewById(R.id.tv_about_us_version)).getText().toString());
		int checks = TestBackend.get().record("clientUpdateVersion").size();
		clickRow(center, R.string.personal_center_menu_update);
		for (int i = 0; i < 50 && TestBackend.get().record("clientUpdateVersion").size() == checks; i++) TestBackend.run(100);
		assertEquals(checks + 1, TestBackend.get().record("clientUpdateVersion").size());
	}

	@Test
	public void headerShowsSignInOrTheUser() throws Exception {
		PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		assertEquals(View.GONE, center.findViewById(R.id.llt_login_out).getVisibility());
		center.findViewById(R.id.iv_login_text).performClick();
		Intent login = shadowOf(center).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("isFromLogin", false));
		PreferenceHelper prefs = new PreferenceHelper();
		prefs.saveBoolean("isLogin", true);
		prefs.saveString("userName", "小萌");
		try (OutputStream out = BaseApplication.baseInstance().openFileOutput("userHeadSculpture", 0)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		assertEquals(View.GONE, center.findViewById(R.id.iv_login_text).getVisibility());
		assertEquals(View.VISIBLE, center.findViewById(R.id.llt_login_out).getVisibility());
		assertEquals("小萌", ((TextView) center.findViewById(R.id.tv_user_name)).getText().toString());
	}
}
