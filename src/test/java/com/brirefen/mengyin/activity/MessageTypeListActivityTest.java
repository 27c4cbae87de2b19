/*
 * Tests the message screens against the stub server: the type list with unread badges, one type's
 * message list, and one message's detail. rows flattens a list's children into "text:badge"
 * strings so a whole list is checked in one assertion, and types waits with HomeActivityTest.until
 * until the server answer has filled the list. The signed-in state comes from
 * WatermarkWarehouseActivityTest.signIn, and the offline case from DiscoveryActivityTest.network.
 */
package com.brirefen.mengyin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessageTypeListActivityTest {

	@Before
	public void server() throws Exception {
		TestBackend.get();
	}

	/** Each row as "text:badge" ("-" when the badge is hidden). */
	static String rows(ListView list, int text, int badge) {
		StringBuilder sb = new StringBuilder();
		// Only attached child views are read, so rows scrolled off the visible area are not
		// included.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView b = (TextView) list.getChildAt(i).findViewById(badge);
			sb.append(((TextView) list.getChildAt(i).findViewById(text)).getText()).append(':')
					.append(b.getVisibility() == View.VISIBLE ? b.getText() : "-").append(' ');
		}
		return sb.toString().trim();
	}

	/** The type rows once the server has answered. */
	static String types(MessageTypeListActivity screen) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.clv_message_type);
		// The list fills only after the server reply, so an empty list means no answer has arrived
		// yet.
		HomeActivityTest.until(() -> list.getChildCount() > 0);
		return rows(list, R.id.tv_message_type, R.id.tv_message_type_hint);
	}

	@Test
	public void unreadCountsListAndDetail() throws Exception {
		// Signing in is needed; a signed-out screen shows only the empty hint.
		WatermarkWarehouseActivityTest.signIn();
		ActivityController<MessageTypeListActivity> controller = Robolectric.buildActivity(MessageTypeListActivity.class).setup();
		MessageTypeListActivity types = controller.get();
		assertEquals("系统通知:2 活动消息:2", types(types));
		ListView typeList = (ListView) types.findViewById(R.id.clv_message_type);

		shadowOf(typeList).performItemClick(0);
		MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, shadowOf(types).getNextStartedActivity()).setup().get();
		assertEquals("系统通知", ((TextView) list.headerLayout.getChildAt(1)).getText().toString());
		ListView messages = (ListView) list.findViewById(R.id.clv_message_list);
		// The message list reuses the helper with the date view in the badge slot, so each row
		// reads as title and date.
		assertEquals("欢迎使用萌印:2024.04.01 新版本上线:2024.05.10", rows(messages, R.id.tv_message_title, R.id.tv_message_date));
		// Opening message index 1 reads one system notice, which should lower that type's unread
		// count from 2 to 1.
		shadowOf(messages).performItemClick(1);
		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("新版本上线", ((TextView) detail.findViewById(R.id.tv_message_title)).getText().toString());
		assertEquals("2024-05-10 09:00:00", ((TextView) detail.findViewById(R.id.tv_message_date)).getText().toString());
		assertEquals("<p>新版本 1.1.0 已上线。</p>", shadowOf((WebView) detail.findViewById(R.id.wv_message_content)).getLastLoadDataWithBaseURL().data);

		// Restarting brings the type list back to the foreground. Idling the main looper lets the
		// refresh this triggers run before the list is read.
		controller.pause().stop().restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("系统通知:1 活动消息:2", types(types));
		// 再次打开: 只取上次之后的消息, 不重复保存
		assertEquals("系统通知:1 活动消息:2", types(Robolectric.buildActivity(MessageTypeListActivity.class).setup().get()));
	}

	@Test
	public void noMessagesAndNoNetworkShowHints() throws Exception {
		MessageTypeListActivity signedOut = Robolectric.buildActivity(MessageTypeListActivity.class).setup().get();
		assertEquals(signedOut.getString(R.string.message_null), ((TextView) signedOut.findViewById(R.id.tv_message_hint)).getText().toString());
		// The network is switched off before the second screen is built, so it shows the offline
		// hint and hides the type list.
		DiscoveryActivityTest.network(false);
		MessageTypeListActivity offline = Robolectric.buildActivity(MessageTypeListActivity.class).setup().get();
		assertEquals(offline.getString(R.string.network_connection_not_available_please_check_network),
				((TextView) offline.findViewById(R.id.tv_message_hint)).getText().toString());
		assertEquals(View.GONE, offline.findViewById(R.id.clv_message_type).getVisibility());
	}
}
