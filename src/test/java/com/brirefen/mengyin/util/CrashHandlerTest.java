/*
 * Checks that CrashHandler is installed as the default uncaught exception handler, and what it
 * does on a crash. When a background thread throws, the exception is written to exception.txt in
 * external storage, an alarm is set to restart HomeActivity, and the open screen is finished. The
 * crash runs on its own thread, which is joined before the checks so the handler's work on that
 * thread is done.
 */
package com.brirefen.mengyin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Environment;

import com.brirefen.mengyin.activity.AboutUsActivity;
import com.brirefen.mengyin.activity.HomeActivity;
import com.brirefen.mengyin.global.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Test
	public void crashIsWrittenAndHomeStartsAgain() throws Exception {
		BaseApplication app = BaseApplication.baseInstance();
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		// The exception is thrown on a new thread, so it reaches the default handler without
		// failing the test thread.
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		crashing.start();
		crashing.join();
		String written = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "exception.txt").toPath()));
		assertTrue(written.contains("IllegalStateException: boom"));
		// The restart is checked through the next alarm scheduled with AlarmManager and the intent
		// saved in its PendingIntent.
		ShadowAlarmManager.ScheduledAlarm restart = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(HomeActivity.class.getName(), shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
