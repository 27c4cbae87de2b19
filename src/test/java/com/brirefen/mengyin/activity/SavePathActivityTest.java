/*
 * Tests that the save-path chooser walks folders under the storage root, and that the folder
 * confirmed there shows up in the personal centre menu. open() taps a folder row by its name after
 * idling the main looper so the rows exist. The test climbs to the root with the up button, goes
 * down into Pictures/2024, steps one level up and confirms.
 */
package com.brirefen.mengyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.TestBackend;
import com.brirefen.mengyin.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SavePathActivityTest {

	@Before
	public void server() throws Exception {
		TestBackend.get();
	}

	static void open(ListView list, String name) {
		// Idling first lets the adapter lay out the rows of the current folder before they are
		// searched by name.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Only rows the list has laid out as children are searched.
			if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_folder_name)).getText())) {
				shadowOf(list).performItemClick(i);
				return;
			}
		}
		// A missing folder fails the test instead of silently clicking nothing.
		throw new AssertionError("no folder " + name);
	}

	@Test
	public void chosenFolderShowsInTheMenu() throws Exception {
		File pictures = new File(FileUtils.getStoragePath(), "Pictures");
		// mkdirs creates both levels, so the chooser has Pictures/2024 to find.
		new File(pictures, "2024").mkdirs();
		SavePathActivity screen = Robolectric.buildActivity(SavePathActivity.class).setup().get();
		TextView path = (TextView) screen.findViewById(R.id.tv_save_path);
		assertEquals("根目录/mengyin/watermarkPhoto", path.getText().toString());
		screen.upButton.performClick();
		// Two taps up from the default path reach the root, where the up button hides.
		screen.upButton.performClick();
		assertEquals("根目录", path.getText().toString());
		assertEquals(View.GONE, screen.upButton.getVisibility());
		ListView folders = (ListView) screen.findViewById(R.id.clv_folder);
		open(folders, "Pictures");
		open(folders, "2024");
		assertEquals("根目录/Pictures/2024", path.getText().toString());
		screen.upButton.performClick();
		// The saved path is Pictures, one level above 2024, because up was tapped before
		// confirming.
		screen.headerLayout.getChildAt(3).performClick();	// 确定
		assertTrue(screen.isFinishing());

		PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		View row = PersonalCenterActivityTest.clickRow(center, R.string.personal_center_menu_save);
		assertEquals("根目录/Pictures", ((TextView) row.findViewById(R.id.tv_personal_center_menu_save_path)).getText().toString());
	}
}
