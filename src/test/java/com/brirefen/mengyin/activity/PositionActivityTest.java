/*
 * Robolectric tests for choosing a place. locate() gives the shadow location manager a GPS fix and
 * the shadow Geocoder the one address every reverse lookup returns. PositionActivity then names
 * the fix and runs its keyword searches against the stub backend. searched() waits until the
 * activity's keywordIndex reaches 12, and names() reads the list built from its contents, in
 * order. The tests cover the round trip from the editor's address widget, typed searches,
 * refreshing and a missing fix.
 */
package com.brirefen.mengyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.brirefen.mengyin.activity.HomeActivityTest.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.TestBackend;
import com.brirefen.mengyin.bean.PositionContent;
import com.brirefen.mengyin.bean.WatermarkWidget;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.viewstate.NetStateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PositionActivityTest {

	Application app = RuntimeEnvironment.getApplication();
	LocationManager manager = app.getSystemService(LocationManager.class);

	@Before
	public void setUp() throws Exception {
		TestBackend.get();
		// HomeActivity checks the network before any screen opens this one
		NetStateManager.checkNetState(app);
	}

	/** Gives the Android host a position (GPS, on by default) and the address its Geocoder names it with. */
	void locate(double latitude, double longitude, String province, String city, String district, String line) {
		// Only province, city, district and the first address line are set. The expected names
		// below are built from these.
		Address address = new Address(Locale.CHINA);
		address.setAdminArea(province);
		address.setLocality(city);
		address.setSubLocality(district);
		address.setAddressLine(0, line);
		// The Geocoder comes from the application's private "geocoder" field, so its own shadow
		// answers rather than a new instance. setFromLocation makes every reverse lookup return
		// this single address.
		shadowOf((Geocoder) ReflectionHelpers.getField(app, "geocoder")).setFromLocation(Arrays.asList(address));
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// The simulated fix goes to the GPS provider, so a running request receives it.
		shadowOf(manager).simulateLocation(location);
	}

	/** Waits until the fix is named and every keyword has been searched. */
	static void searched(PositionActivity position) throws Exception {
		until(() -> position.keywordIndex == 12);
	}

	static List<String> names(PositionActivity activity) {
		List<String> names = new ArrayList<String>();
		// Names keep the order of the activity's contents, so the list assertions also check
		// order.
		for (PositionContent content : activity.contents) {
			names.add(content.getName());
		}
		return names;
	}

	@Test
	public void listsNearbyPlacesAndThePickedOneShowsOnThePhoto() throws Exception {
		// the app's first request gets the fix and names it: the editor's address widget shows it
		locate(39.9145, 116.4120, "北京市", "北京市", "东城区", "北京市东城区王府井大街");
		// Waits for the application's detailed address, which is set once the first request has
		// named the fix.
		until(() -> BaseApplication.baseInstance().getDetailAddr() != null);
		EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
		WatermarkWidget widget = new WatermarkWidget();
		// The test relies on a widget of type "04" being filled with the address text. Size and
		// offsets only place it.
		widget.setWidgetType("04");
		widget.setTextSize(16);
		widget.setWidth(400);
		widget.setHeight(50);
		widget.setHorizontalOffset(160);
		widget.setVerticalOffset(820);
		// This is the only widget loaded, so child 0 of the watermark layout is its view.
		edit.loadWatermarks(Arrays.asList(widget), null);
		TextView address = (TextView) edit.watermarkLayout.getChildAt(0);
		assertEquals("北京市东城区王府井大街", address.getText().toString());

		// the address widget opens PositionActivity; the picked place comes back
		address.performClick();
		// The address click starts PositionActivity for a result. The same intent is used to build
		// the activity and later to hand the result back.
		Intent open = shadowOf(edit).getNextStartedActivityForResult().intent;
		PositionActivity position = Robolectric.buildActivity(PositionActivity.class, open).setup().get();
		searched(position);
		// The list starts with the district, then the full address line, then the nearby places
		// from the backend.
		assertEquals(Arrays.asList("北京市东城区", "北京市东城区王府井大街", "北京王府井希尔顿酒店", "王府井小吃街美食广场",
				"王府井百货商城", "中国银行王府井支行", "北京协和医院"), names(position));
		((ListView) position.findViewById(R.id.lv_position_show)).performItemClick(null, 5, 5);
		// Clicking position 5, the sixth name counting from the district at 0, finishes the
		// activity with that place as its result.
		assertTrue(position.isFinishing());
		// Robolectric does not route the result on its own, so it is delivered to the editor by
		// hand.
		shadowOf(edit).receiveResult(open, shadowOf(position).getResultCode(), shadowOf(position).getResultIntent());
		assertEquals("中国银行王府井支行", address.getText().toString());
	}

	@Test
	public void typingShowsTheTextAndSuggestions() throws Exception {
		locate(31.2320, 121.4740, "上海市", "上海市", "黄浦区", "上海市黄浦区人民大道");
		PositionActivity position = Robolectric.buildActivity(PositionActivity.class).setup().get();
		searched(position);
		// Each text change starts a search, and 100 ms lets the reply arrive. The typed text is
		// always listed first, followed by the suggestions; with no match only the text is left.
		position.searchEditText.setText("电影院");
		TestBackend.run(100);
		assertEquals(Arrays.asList("电影院", "大光明电影院"), names(position));
		position.searchEditText.setText("没有这个地方");
		TestBackend.run(100);
		assertEquals(Arrays.asList("没有这个地方"), names(position));
	}

	@Test
	public void refreshLocatesAgain() throws Exception {
		locate(39.9145, 116.4120, "北京市", "北京市", "东城区", "北京市东城区王府井大街");
		PositionActivity position = Robolectric.buildActivity(PositionActivity.class).setup().get();
		searched(position);
		// The new fix and address are set before the refresh, so the second search must use them.
		locate(23.1325, 113.3270, "广东省", "广州市", "天河区", "广州市天河区天河路228号");
		// Header child 2 is the refresh button.
		position.headerLayout.getChildAt(2).performClick();
		searched(position);
		// None of the earlier place's names are left, so refreshing replaces the list rather than
		// adding to it.
		assertEquals(Arrays.asList("广州市天河区", "广州市天河区天河路228号", "体育东路小学", "星聚会KTV(天河城店)", "正佳广场商城"), names(position));
	}

	@Test
	public void noFixShowsTheFailureToast() throws Exception {
		// GPS is on but the host has no position: after 10 s the request counts as failed
		PositionActivity position = Robolectric.buildActivity(PositionActivity.class).setup().get();
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(position.getString(R.string.search_position_fail), HomeActivityTest.toast());
		// After the failure the list is empty and the progress dialog is closed.
		assertEquals(0, position.contents.size());
		assertFalse(position.progressDialog.isShowing());
	}
}
