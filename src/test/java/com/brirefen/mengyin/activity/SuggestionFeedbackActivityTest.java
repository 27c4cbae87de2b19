/*
 * Tests the feedback screen against the stub server. send() fills the text and contact fields,
 * taps the header's send button, waits for a new toast and returns its text. The tests check that
 * a successful send reaches the server with both fields, that empty or over-long text is rejected
 * without any request, and that a server error keeps the screen open.
 */
package com.brirefen.mengyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.TestBackend;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.viewstate.NetStateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stub.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SuggestionFeedbackActivityTest {

	ReplacementServer server;

	@Before
	public void server() throws Exception {
		server = TestBackend.get();
		// Records the network state first, as the other screen tests in this package do before
		// opening a screen.
		NetStateManager.checkNetState(BaseApplication.baseInstance());
	}

	/** Types the texts, taps send, waits for the answer; returns the toast shown. */
	static String send(SuggestionFeedbackActivity screen, String text, String contact) throws Exception {
		((EditText) screen.findViewById(R.id.et_suggestion_feedback)).setText(text);
		((EditText) screen.findViewById(R.id.et_contact_way)).setText(contact);
		// Toasts are counted before the tap, so the wait ends on this send's toast and not an
		// earlier one.
		int toasts = ShadowToast.shownToastCount();
		screen.headerLayout.getChildAt(3).performClick();	// 发送
		HomeActivityTest.until(() -> ShadowToast.shownToastCount() > toasts);
		return HomeActivityTest.toast();
	}

	@Test
	public void sendsTextAndContact() throws Exception {
		int sent = server.record("clientAddSuggestionFeedback").size();
		SuggestionFeedbackActivity screen = Robolectric.buildActivity(SuggestionFeedbackActivity.class).setup().get();
		// Success shows its toast and finishes the screen.
		assertEquals(screen.getString(R.string.suggestion_feedback_success), send(screen, "水印再多一些", "qq 10001"));
		assertTrue(screen.isFinishing());
		List<Map<String, Object>> record = server.record("clientAddSuggestionFeedback");
		assertEquals(sent + 1, record.size());
		// The server receives the text as suggestionFeedbackContent and the contact as contact.
		assertEquals("水印再多一些", record.get(sent).get("suggestionFeedbackContent"));
		assertEquals("qq 10001", record.get(sent).get("contact"));
	}

	@Test
	public void emptyOrTooLongSendsNothing() throws Exception {
		int sent = server.record("clientAddSuggestionFeedback").size();
		SuggestionFeedbackActivity screen = Robolectric.buildActivity(SuggestionFeedbackActivity.class).setup().get();
		assertEquals(screen.getString(R.string.suggestion_feedback_null), send(screen, "", "qq"));
		// new String(new char[201]) makes 201 NUL characters, each replaced by the same character.
		// This text is too long for the screen to accept.
		assertEquals(screen.getString(R.string.suggestion_feedback_too_long), send(screen, new String(new char[201]).replace('\0', '长'), ""));
		// Neither rejected attempt reached the server.
		assertEquals(sent, server.record("clientAddSuggestionFeedback").size());
	}

	@Test
	public void failureToastKeepsTheScreen() throws Exception {
		SuggestionFeedbackActivity screen = Robolectric.buildActivity(SuggestionFeedbackActivity.class).setup().get();
		// A 500 answer must show the failure toast. The finally block clears the override for
		// later tests.
		server.setResultCode("clientAddSuggestionFeedback", "500");
		try {
			assertEquals(screen.getString(R.string.suggestion_feedback_fail), send(screen, "好用", ""));
			assertFalse(screen.isFinishing());
		} finally {
			server.setResultCode("clientAddSuggestionFeedback", null);
		}
	}
}
