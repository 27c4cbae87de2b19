package com.brirefen.mengyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
		while (shadowOf(splash).peekNextStartedActivity() == null && SystemClock.uptimeMillis() - created < 5000) {
			TestBackend.run(100);
		}
		long elapsed = SystemClock.uptimeMillis() - created;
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
		TestBackend.run(3500);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
