/*
 * Checks that each entry of the personal center menu opens its screen. clickRow looks a row up by
 * the text its adapter draws rather than by position, so the test does not depend on row order,
 * and opened reads the activity started by that click.
 */
package com.brirefen.mengyin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.TestBackend;
import com.brirefen.mengyin.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

	@Before
	public void server() throws Exception {
		TestBackend.get();
	}

	/** Clicks the menu row showing the text (as its adapter draws it) and returns it. */
	public static View clickRow(PersonalCenterActivity center, int text) {
		ListView menu = (ListView) center.findViewById(R.id.lv_personal_center_menu);
		for (int i = 0; i < menu.getCount(); i++) {
			// Passing a null convert view makes the adapter build a fresh row for every position,
			// so rows outside the visible area are found too.
			View row = menu.getAdapter().getView(i, null, menu);
			if (center.getString(text).contentEquals(((TextView) row.findViewById(R.id.tv_personal_center_menu_text)).getText())) {
				menu.performItemClick(row, i, i);
				return row;
			}
		}
		// No matching row fails the test, naming the text that was looked for.
		throw new AssertionError("no row " + center.getString(text));
	}

	static String opened(PersonalCenterActivity center, int text) {
		clickRow(center, text);
		return shadowOf(center).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void menuEntriesOpenTheirScreens() throws Exception {
		// The discovery switch is set before the screen builds its menu, so the discover entry is
		// present.
		new PreferenceHelper().saveBoolean("isDiscoveryAd", true);
		PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		assertEquals(DiscoveryActivity.class.getName(), opened(center, R.string.personal_center_menu_discover));
		assertEquals(MessageTypeListActivity.class.getName(), opened(center, R.string.personal_center_menu_message));
		assertEquals(SavePathActivity.class.getName(), opened(center, R.string.personal_center_menu_save));
		assertEquals(SuggestionFeedbackActivity.class.getName(), opened(center, R.string.personal_center_menu_feedback));
		clickRow(center, R.string.personal_center_menu_about);
		// About is built from the intent the click really produced, so the version text checked
		// below is what that screen shows.
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
		assertEquals("1.0.0", ((TextView) about.findViewById(R.id.tv_about_us_version)).getText().toString());
	}
}
