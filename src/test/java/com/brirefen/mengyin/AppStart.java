/*
 * One test walks the app screen by screen. It starts the local server, resolves the launcher
 * activity from the manifest, then repeatedly builds the activity named by the most recently
 * started Intent. Between screens it advances the main looper in 100 ms steps, sleeping briefly so
 * background network threads can answer, and takes the first Intent started by the application or
 * the activity as the next screen. show prints each screen's visible texts and draws its decor
 * view into a PNG.
 */
package com.brirefen.mengyin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stub.server.ReplacementServer;

/**
 * Starts the app as Android does, under Robolectric: the Application from the manifest, then the
 * launcher activity; lets the clock run, follows each Intent a screen starts, prints every screen
 * it reaches (activity name and texts) and saves a PNG screenshot of each in target/screens.
 * The replacement server (stubs/server) runs on this machine and the app is pointed at it.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// baseUrl gives the address the server actually listens on; it is printed and published
		// before any activity is built.
		ReplacementServer server = ReplacementServer.start(0);
		// This must be set before the app first reads the property, so it comes before any
		// activity is built.
		System.setProperty("mengyin.server", server.baseUrl());
		System.out.println("server: " + server.baseUrl());
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0);
		// found.get(0) throws if the manifest declares no launcher activity; if several are
		// declared, the first one is used.
		Intent next = launch.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
		// The walk is capped at 5 screens, so a chain of screens that keep starting each other
		// cannot run forever.
		for (int screen = 0; next != null && screen < 5; screen++) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			// Cleared so the inner loop runs until this screen starts another activity or all 100
			// ticks have passed.
			next = null;
			// 10 s of the app's clock, with time for the network threads to answer.
			for (int tick = 0; tick < 100 && next == null; tick++) {
				Thread.sleep(20);
				ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
				// The application's queue is checked first and the activity's second, because an
				// Intent can be started from either context.
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				if (next == null) {
					next = shadowOf(activity).getNextStartedActivity();
				}
			}
			show(activity);
			// An Intent with no component, such as an implicit share Intent, cannot be built as an
			// activity here, so the walk ends.
			if (next != null && next.getComponent() == null) {
				System.out.println("leaves the app: " + next);
				next = null;
			}
		}
		server.stop();
	}

	private static void show(Activity activity) throws Exception {
		String name = activity.getClass().getSimpleName();
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		System.out.println("screen: " + name + " " + texts);
		// A screen that was never laid out has width 0, and a zero-sized bitmap cannot be created,
		// so only its texts are printed.
		if (root.getWidth() == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// Files are named by the activity's simple class name, so visiting the same activity twice
		// overwrites its screenshot.
		File file = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getPath());
	}

	private static void collectTexts(View view, List<String> texts) {
		// Invisible and gone subtrees are skipped entirely, so their texts are not listed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
