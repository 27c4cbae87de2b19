/*
 * Tests the update check that runs when the home screen opens for a returning user, using a local
 * server that serves the version info. Each test waits for the update dialog and checks what it
 * shows or does next: an optional update downloads through a notification whose tap installs the
 * APK, a forced update installs and finishes the home screen, and an equal version shows no
 * dialog. The version info read in setup is the baseline. Tests that change it put a modified deep
 * copy on the server and put the baseline back in finally, so every other test still sees the
 * newer version.
 */
package com.brirefen.mengyin.downloadnotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.brirefen.mengyin.activity.HomeActivityTest.until;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.TestBackend;
import com.brirefen.mengyin.activity.HomeActivity;
import com.brirefen.mengyin.activity.HomeActivityTest;
import com.brirefen.mengyin.activity.PersonalCenterActivity;
import com.brirefen.mengyin.activity.PersonalCenterActivityTest;
import com.brirefen.mengyin.activity.WatermarkWarehouseActivityTest;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	/**
	 * Shared with the tests through put, which replaces what later requests receive, so any test
	 * that calls put must restore versionInfo before it ends.
	 */
	ReplacementServer server;
	JsonObject versionInfo;	// server.json 中的新版本 (softwareVersion 2, 本应用为 1)

	@Before
	public void server() throws Exception {
		server = TestBackend.get();
		versionInfo = WatermarkWarehouseActivityTest.served("versionInfo").getAsJsonObject();
	}

	/**
	 * Callers must first wait for a dialog to exist, because getLatestDialog() is null until one
	 * has been shown.
	 */
	static View dialogView(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	@Test
	public void newerVersionShowsNotesAndUpdateDownloadsApk() throws Exception {
		HomeActivityTest.returningUser();
		until(() -> ShadowDialog.getLatestDialog() != null);
		// The dialog body must show the served release notes exactly as sent.
		assertEquals(versionInfo.get("versionInfo").getAsString(), ((TextView) dialogView(R.id.update_dialog_content)).getText().toString());
		dialogView(R.id.btn_update_dialog_now_download).performClick();
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// The test waits for the content intent as well as the notification, because the install
		// intent is read from that intent on the next line.
		until(() -> shadowOf(manager).getNotification(DownloadNotification.NOTIFY_ID) != null
				&& shadowOf(manager).getNotification(DownloadNotification.NOTIFY_ID).contentIntent != null);
		Intent install = shadowOf(shadowOf(manager).getNotification(DownloadNotification.NOTIFY_ID).contentIntent).getSavedIntent();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The APK file name carries the served version number, so the downloaded file can be
		// matched to the release.
		assertTrue(install.getData().getPath().endsWith("mengyin_2.apk"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anIndentedNoteLineKeepsItsFirstCharacter() throws Exception {
		// A deep copy leaves the baseline object untouched, so the finally block can restore it.
		JsonObject indented = versionInfo.deepCopy();
		// The second line starts with two spaces, followed by 改 and 60 more characters, which
		// makes it a long indented line.
		indented.addProperty("versionInfo", "1. 新增水印\n  改" + "好".repeat(60));
		server.put("versionInfo", indented);
		try {
			HomeActivityTest.returningUser();
			until(() -> ShadowDialog.getLatestDialog() != null);
			View notes = dialogView(R.id.update_dialog_content);
			final StringBuilder drawn = new StringBuilder();
			// Native graphics mode lets the TextView lay out and draw for real. The overridden
			// drawText collects every string the view renders, so the check sees the text as drawn
			// rather than as set.
			notes.draw(new Canvas(Bitmap.createBitmap(notes.getWidth(), notes.getHeight(), Bitmap.Config.ARGB_8888)) {
				@Override
				public void drawText(String text, float x, float y, Paint paint) {
					drawn.append(text);
				}
			});
			// The two leading spaces must still be followed by 改, which shows that layout kept the
			// line's first character. The drawn text is the failure message.
			assertTrue(drawn.toString(), drawn.toString().contains("  改好"));
		} finally {
			server.put("versionInfo", versionInfo);
		}
	}

	@Test
	public void forcedUpdateDownloadsAndInstalls() throws Exception {
		JsonObject forced = versionInfo.deepCopy();
		// Setting isConstraint to 1 turns the same release into a forced update.
		forced.addProperty("isConstraint", 1);
		server.put("versionInfo", forced);
		try {
			HomeActivity home = HomeActivityTest.returningUser();
			until(() -> ShadowDialog.getLatestDialog() != null);
			Dialog choice = ShadowDialog.getLatestDialog();
			// A forced update's dialog must not be cancelable, so the user cannot dismiss it
			// without choosing.
			assertFalse(shadowOf(choice).isCancelable());
			dialogView(R.id.btn_user_choose_dialog_sure).performClick();
			// Confirming the forced update finishes the home screen, and the installer intent is
			// then the next started activity.
			until(home::isFinishing);
			Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
		} finally {
			server.put("versionInfo", versionInfo);
		}
	}

	@Test
	public void sameVersionIsUpToDate() throws Exception {
		JsonObject same = versionInfo.deepCopy();
		// With softwareVersion set to 1, the served version equals the app's own version.
		same.addProperty("softwareVersion", 1);
		server.put("versionInfo", same);
		try {
			// Requests are counted beforehand, so the wait below finishes on this test's own check
			// and not on one recorded by an earlier test.
			int checks = server.record("clientUpdateVersion").size();
			HomeActivityTest.returningUser();
			until(() -> server.record("clientUpdateVersion").size() > checks);
			// Running the backend for another 1000 ms lets the check's answer be handled before
			// the test asserts that no dialog appeared.
			TestBackend.run(1000);
			assertNull(ShadowDialog.getLatestDialog());
			PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
			// A manual check from the personal center reports an up-to-date app with a toast
			// instead of a dialog.
			PersonalCenterActivityTest.clickRow(center, R.string.personal_center_menu_update);
			until(() -> ShadowToast.getLatestToast() != null);
			assertEquals(center.getString(R.string.is_up_to_update_version), HomeActivityTest.toast());
		} finally {
			server.put("versionInfo", versionInfo);
		}
	}
}
