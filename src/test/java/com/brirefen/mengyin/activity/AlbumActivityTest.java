/*
 * Tests the photo picker against an in-memory media store. Each test registers a ContentProvider
 * under the media authority, writes real JPEG files into a temporary folder and inserts rows
 * pointing at them, then builds AlbumActivity and inspects its pager, grids and lists. The shared
 * test server is started first so the app's requests have somewhere to go. Expected counts and
 * names follow from the rows inserted; for example, three photos in two folders give two folder
 * rows with counts 2 and 1.
 */
package com.brirefen.mengyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes Bitmap.compress write real JPEG bytes that the app can decode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumActivityTest {

	/** The device's media store for the test: one SQLite table of images, the columns the app reads. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Created in onCreate. SQLiteDatabase.create(null) gives an in-memory database, so each
		 * freshly registered provider starts with no images.
		 */
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("create table images (_id integer primary key, _data text, bucket_id text,"
					+ " bucket_display_name text, date_modified integer)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every URI maps to the single images table. The app's projection, selection and sort
			// order go straight to SQLite, so the column names must match the MediaStore
			// constants.
			return db.query("images", projection, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The new row id is appended as the last URI segment, as a real provider would return
			// it.
			return ContentUris.withAppendedId(uri, db.insert("images", null, values));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void media() throws Exception {
		TestBackend.get();
		// Registered under the authority "media", which MediaStore image URIs use, so the
		// activity's queries reach this provider.
		Robolectric.buildContentProvider(MediaProvider.class).create("media");
	}

	/** Writes a real JPEG into folder and enters it in the media store, as the camera would. */
	String photo(String folder, String name, int time) throws Exception {
		// Files live under the JUnit temporary folder, which is removed after each test. A folder
		// argument containing slashes becomes nested directories.
		File file = new File(tmp.getRoot(), folder + "/" + name);
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		ContentValues row = new ContentValues();
		row.put(Media.DATA, file.getPath());
		// The bucket id is the folder string's hash, so photos given the same folder share one
		// bucket.
		row.put(Media.BUCKET_ID, folder.hashCode());
		// The display name is the last path part; for example, DCIM/Camera gives Camera, which the
		// folder list shows.
		row.put(Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
		// The time argument fills date_modified; the test expects the photo with the highest value
		// to appear first in the camera grid.
		row.put(Media.DATE_MODIFIED, time);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, row);
		return file.getPath();
	}

	@Test
	public void cameraRollFoldersAndPick() throws Exception {
		photo("DCIM/Camera", "a.jpg", 1);
		photo("Pictures/Screenshots", "b.jpg", 2);
		// Two camera photos with times 1 and 3 plus one screenshot; c.jpg, with time 3, is the
		// newest.
		String newest = photo("DCIM/Camera", "c.jpg", 3);
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
		ViewPager pager = album.findViewById(R.id.cvp_album_change);
		assertEquals(0, pager.getCurrentItem());
		GridView roll = album.findViewById(R.id.gv_system_default_image);
		// The default roll holds 2 photos, matching the two in DCIM/Camera, while the single
		// screenshot is left out.
		assertEquals(2, roll.getAdapter().getCount());

		// Tapping the all-albums tab moves the pager to page 1.
		album.findViewById(R.id.iv_album_all_album).performClick();
		assertEquals(1, pager.getCurrentItem());
		ListView folders = album.findViewById(R.id.lv_all_album_image);
		assertEquals(2, folders.getAdapter().getCount());
		// Folder rows are checked in this order: Camera first with (2), then Screenshots with (1).
		View camera = folders.getChildAt(0);
		assertEquals("Camera", ((TextView) camera.findViewById(R.id.tv_album_name)).getText().toString());
		assertEquals("(2)", ((TextView) camera.findViewById(R.id.tv_album_count)).getText().toString());
		View shots = folders.getChildAt(1);
		assertEquals("(1)", ((TextView) shots.findViewById(R.id.tv_album_count)).getText().toString());

		// open the screenshots folder: its photo and name; back returns to the folders
		folders.performItemClick(shots, 1, 1);
		GridView folder = album.findViewById(R.id.gv_all_image);
		assertEquals(View.VISIBLE, folder.getVisibility());
		assertEquals(1, folder.getAdapter().getCount());
		TextView title = album.findViewById(R.id.tv_album_name);
		assertEquals("Screenshots", title.getText().toString());
		// Inside a folder, back returns to the folder list and hides the title instead of
		// finishing the activity.
		album.findViewById(R.id.relative_album_back_layout).performClick();
		assertEquals(View.VISIBLE, folders.getVisibility());
		assertEquals(View.GONE, title.getVisibility());
		assertFalse(album.isFinishing());

		// tap the newest camera photo
		album.findViewById(R.id.iv_album_system_default_album).performClick();
		roll.getChildAt(0).performClick();
		Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PictureCropActivity.class.getName(), crop.getComponent().getClassName());
		// The crop screen receives the file path under picturePath, exactly as photo returned it.
		assertEquals(newest, crop.getStringExtra("picturePath"));
	}

	@Test
	public void emptyAlbumAndCloseBroadcast() throws Exception {
		// No rows are inserted, so the pager opens on page 1 and both album views show their empty
		// layouts.
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
		assertEquals(1, ((ViewPager) album.findViewById(R.id.cvp_album_change)).getCurrentItem());
		assertEquals(View.VISIBLE, album.findViewById(R.id.relative_all_album_none_layout).getVisibility());
		assertEquals(View.VISIBLE, album.findViewById(R.id.relative_default_album_none_layout).getVisibility());

		// The action string and the closeActivityBroadReceiverFlag extra must match what the
		// activity's receiver registers for. Idling the looper delivers the broadcast before the
		// check.
		album.sendBroadcast(new Intent("com.brirefen.mengyin.receiver.CloseActivityBroadReceiver")
				.putExtra("closeActivityBroadReceiverFlag", 0));
		ShadowLooper.idleMainLooper();
		assertTrue(album.isFinishing());
	}

	@Test
	public void unreadablePhotoIsNotOpened() throws Exception {
		// Overwrites the JPEG written by photo with plain text, so the media store row exists but
		// the file does not decode.
		FileOutputStream broken = new FileOutputStream(photo("DCIM/Camera", "a.jpg", 1));
		broken.write("not a picture".getBytes());
		broken.close();
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
		// Gives the activity a second of looper time, with real sleeps for background threads,
		// before the grid is tapped.
		TestBackend.run(1000);
		((GridView) album.findViewById(R.id.gv_system_default_image)).getChildAt(0).performClick();
		// A damaged photo must not open the crop screen; instead the damaged-or-lost message is
		// expected as the latest toast, read through HomeActivityTest.toast.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(album.getString(R.string.picture_damaged_or_lost_unable_load), HomeActivityTest.toast());
	}
}
