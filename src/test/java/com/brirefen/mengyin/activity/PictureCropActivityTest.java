/*
 * Robolectric tests for the picture crop screen, drawing real pixels in native graphics mode so
 * colours can be checked after rotating and cropping. photo() writes a 400x300 JPEG with a red
 * left half and a blue right half, tagged with an EXIF quarter turn. open() starts the activity
 * with that path, and loaded() pumps the test backend until the activity reports the picture
 * loaded or finishes. Checks read the shown bitmap through shown() and sample it with hue(), which
 * only tells red from blue, so every check comes down to which half landed where. Confirming is
 * the header's third child, and the EditActivity built from the started intent shows the cropped
 * result.
 */
package com.brirefen.mengyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureCropActivityTest {

	/**
	 * Each test gets a fresh folder that is deleted afterwards. newFile throws if the name already
	 * exists, so photo() can be called only once per test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void server() throws Exception {
		// Called so the stub backend is there to answer the activity's requests. The same call
		// restores the backend after TestBackend.stop() in other tests.
		TestBackend.get();
	}

	/** A landscape camera shot, left half red and right half blue, its EXIF saying "turn 90 degrees". */
	String photo() throws Exception {
		// 400 wide by 300 high makes the shot landscape, so after the EXIF quarter turn the shown
		// bitmap must be taller than it is wide.
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		Paint red = new Paint();
		red.setColor(Color.RED);
		// Columns 0 to 199 turn red; the rest stays blue from eraseColor.
		new Canvas(bitmap).drawRect(0, 0, 200, 300, red);
		File file = tmp.newFile("shot.jpg");
		FileOutputStream out = new FileOutputStream(file);
		// At quality 95 the two flat halves stay close to pure red and blue, which is all hue()'s
		// red-versus-blue test needs.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		ExifInterface exif = new ExifInterface(file.getPath());
		// The orientation tag is written after compressing because Bitmap.compress writes no EXIF.
		// saveAttributes then rewrites the file in place.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
		exif.saveAttributes();
		return file.getPath();
	}

	PictureCropActivity open(String path) throws Exception {
		// The activity reads the file path from the "picturePath" extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureCropActivity.class)
				.putExtra("picturePath", path);
		// setup() drives the activity to resumed, but the picture is not loaded by then. loaded()
		// waits for it before any bitmap is read.
		PictureCropActivity crop = Robolectric.buildActivity(PictureCropActivity.class, intent).setup().get();
		loaded(crop);
		return crop;
	}

	void loaded(PictureCropActivity crop) throws Exception {
		// Runs at most 50 rounds of 100 ms, about 5 s of backend time. It stops early on
		// pictureLoaded, or when the activity finishes as it does for an unreadable file, so that
		// test does not wait out the whole budget.
		for (int i = 0; i < 50 && !crop.pictureLoaded && !crop.isFinishing(); i++) {
			TestBackend.run(100);
		}
	}

	/** The colour (red or blue) that dominates a pixel. */
	static int hue(Bitmap b, float x, float y) {
		// x and y are fractions from 0 to 1, scaled to the last pixel index. On a 300x400 bitmap,
		// (0.5, 0.1) samples pixel (149, 39).
		int c = b.getPixel((int) (x * (b.getWidth() - 1)), (int) (y * (b.getHeight() - 1)));
		// Any pixel with more red than blue counts as red, so JPEG noise and scaling blur don't
		// change the answer.
		return Color.red(c) > Color.blue(c) ? Color.RED : Color.BLUE;
	}

	static Bitmap shown(ImageView view) {
		// Assumes the view holds a BitmapDrawable; any other drawable makes the cast throw.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void loadsTurnedRotatesAndOpensEditor() throws Exception {
		PictureCropActivity crop = open(photo());
		ImageView picture = crop.findViewById(R.id.iv_zoom_show_effect);
		Bitmap b = shown(picture);
		// EXIF 90: the red left half is now on top
		assertTrue(b.getHeight() > b.getWidth());
		assertEquals(Color.RED, hue(b, 0.5f, 0.1f));
		assertEquals(Color.BLUE, hue(b, 0.5f, 0.9f));

		// Each rotate builds a new bitmap, so loaded() waits again before the view is read.
		crop.findViewById(R.id.tv_picture_crop_rotate).performClick();
		loaded(crop);
		b = shown(picture);
		// another 90: red on the right
		assertTrue(b.getWidth() > b.getHeight());
		// Blue on the left and red on the right means the picture turned another quarter the same
		// way.
		assertEquals(Color.BLUE, hue(b, 0.1f, 0.5f));
		assertEquals(Color.RED, hue(b, 0.9f, 0.5f));
		// rotate, reset, rotate: a quarter turn from the reset position, red on the right again
		for (int button : new int[] {R.id.tv_picture_crop_rotate, R.id.tv_picture_crop_reset, R.id.tv_picture_crop_rotate}) {
			// loaded() runs after every click so each step settles before the next tap. Reset
			// returns to the loaded orientation, so the last rotate gives the same layout as the
			// single rotate checked above.
			crop.findViewById(button).performClick();
			loaded(crop);
		}

		// confirm: the header's right button
		((ViewGroup) crop.findViewById(R.id.common_nav_top_header)).getChildAt(2).performClick();
		// getNextStartedActivity removes and returns the intent the confirm click started.
		Intent next = shadowOf(crop).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
		// The editor is built from that intent, and the cropped result is read back from its image
		// view.
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, next).setup().get();
		Bitmap cropped = shown((ImageView) edit.findViewById(R.id.edit_iv_user_choose_picture));
		View frame = crop.findViewById(R.id.iv_picture_crop_frame);
		// The cropped bitmap matches the on-screen crop frame size exactly.
		assertEquals(frame.getWidth(), cropped.getWidth());
		assertEquals(frame.getHeight(), cropped.getHeight());
		// The crop keeps the final quarter turn: blue left, red right.
		assertEquals(Color.BLUE, hue(cropped, 0.1f, 0.5f));
		assertEquals(Color.RED, hue(cropped, 0.9f, 0.5f));
	}

	/**
	 * Builds one MotionEvent from flat x,y pairs, one pair per pointer, with pointer ids 0 to n-1
	 * in order. For example, (140, 200, 180, 200) gives two pointers on the same row. Down and
	 * event times are 0.
	 */
	static void touch(View view, int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		// The event goes straight to the view's dispatchTouchEvent, not through the window, with a
		// precision of 1 on both axes.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * Reads the 3x3 image matrix row by row. Index 0 is the x scale and index 2 the x translation,
	 * which the zoom and drag checks use.
	 */
	static float[] matrix(ImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values;
	}

	@Test
	public void zoomsMovesResetsAndSwitchesEdges() throws Exception {
		PictureCropActivity crop = open(photo());
		ImageView picture = crop.findViewById(R.id.iv_zoom_show_effect);
		// Baseline matrix right after loading, compared again after reset.
		float[] start = matrix(picture);
		// pinch two fingers apart from 40 to 80 px: twice the size
		touch(picture, MotionEvent.ACTION_DOWN, 140, 200);
		// The second finger goes down as pointer index 1, encoded in the action's pointer-index
		// bits.
		touch(picture, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 200, 180, 200);
		// The fingers move from 40 px apart (140 to 180) to 80 px apart (120 to 200), so the
		// expected scale factor is 80 / 40 = 2.
		touch(picture, MotionEvent.ACTION_MOVE, 120, 200, 200, 200);
		// The second finger lifts before the first, so the gesture ends with the same event order
		// a real one has.
		touch(picture, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 120, 200, 200, 200);
		touch(picture, MotionEvent.ACTION_UP, 120, 200);
		float[] zoomed = matrix(picture);
		assertEquals(2 * start[0], zoomed[0], 0.01);
		// drag 30 px left
		touch(picture, MotionEvent.ACTION_DOWN, 160, 200);
		// One finger moves from 160 to 130. The x translation must fall by exactly 30, so the drag
		// is applied in screen pixels, not scaled by the zoom.
		touch(picture, MotionEvent.ACTION_MOVE, 130, 200);
		touch(picture, MotionEvent.ACTION_UP, 130, 200);
		assertEquals(zoomed[2] - 30, matrix(picture)[2], 0.01);

		crop.findViewById(R.id.tv_picture_crop_reset).performClick();
		loaded(crop);
		// Reset restores every matrix entry, scale and translation alike, to the loaded state.
		assertArrayEquals(start, matrix(picture), 0.01f);

		// white edge, then black edge: the editor gets the photo inside a black border
		TextView edge = crop.findViewById(R.id.tv_picture_crop_fill_white_edge);
		// The first tap turns the white edge on: the button now offers "fill" and the edge
		// background shows.
		edge.performClick();
		assertEquals(crop.getString(R.string.fill), edge.getText().toString());
		assertEquals(View.VISIBLE, crop.whiteEdgeBgView.getVisibility());
		View colour = crop.findViewById(R.id.tv_picture_crop_bg_color_change);
		// This tap switches the edge from white to black; the next colour tap further down brings
		// white back.
		colour.performClick();
		TestBackend.run(100); // a frame passes before the next tap
		((ViewGroup) crop.findViewById(R.id.common_nav_top_header)).getChildAt(2).performClick();
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, shadowOf(crop).getNextStartedActivity()).setup().get();
		Bitmap framed = shown((ImageView) edit.findViewById(R.id.edit_iv_user_choose_picture));
		// Pixel (2, 2) lies in the black border, while the photo at 30% of the height is still
		// red. So the picture sits inside the border rather than being covered by it.
		assertEquals(Color.BLACK, framed.getPixel(2, 2));
		assertEquals(Color.RED, hue(framed, 0.5f, 0.3f));
		colour.performClick();
		// The second colour tap makes the background white again, read from its ColorDrawable.
		assertEquals(Color.WHITE, ((ColorDrawable) crop.whiteEdgeBgView.getBackground()).getColor());

		// Tapping the edge button again turns the edge off.
		edge.performClick();
		assertEquals(crop.getString(R.string.white_edge), edge.getText().toString());
		assertEquals(View.GONE, crop.whiteEdgeBgView.getVisibility());
		// white edge, then rotate: the turned picture fills the frame, and the button and background say so
		edge.performClick();
		crop.findViewById(R.id.tv_picture_crop_rotate).performClick();
		loaded(crop);
		// Rotating drops the white edge: the button text and the background go back to their off
		// state.
		assertEquals(crop.getString(R.string.white_edge), edge.getText().toString());
		assertEquals(View.GONE, crop.whiteEdgeBgView.getVisibility());
	}

	@Test
	public void portraitTurnedAQuarterFitsTheFrame() throws Exception {
		// A 300x400 portrait PNG with no EXIF, so the only turn comes from the rotate button.
		File file = tmp.newFile("portrait.png");
		FileOutputStream out = new FileOutputStream(file);
		// The pixels stay blank because only sizes are checked here.
		Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		PictureCropActivity crop = open(file.getPath());
		crop.findViewById(R.id.tv_picture_crop_rotate).performClick();
		loaded(crop);
		Bitmap b = shown((ImageView) crop.findViewById(R.id.iv_zoom_show_effect));
		// After the turn the picture is 400x300, a 4:3 landscape. The shown width is three
		// quarters of cropHeight and the height three quarters of that, each within 1 px for
		// integer division. A cropHeight of 800 gives 600 by 450.
		assertEquals(crop.cropHeight / 4 * 3, b.getWidth(), 1);
		assertEquals(crop.cropHeight / 4 * 3 * 3 / 4, b.getHeight(), 1);
	}

	@Test
	public void unreadablePictureClosesWithToast() throws Exception {
		// The file holds plain text, not an image, so decoding fails.
		File broken = tmp.newFile("broken.jpg");
		FileOutputStream out = new FileOutputStream(broken);
		out.write("not a picture".getBytes());
		out.close();
		PictureCropActivity crop = open(broken.getPath());
		// The failure shows a toast and finishes the activity. loaded() returned early because
		// isFinishing was true.
		assertEquals(crop.getString(R.string.load_picture_fail), HomeActivityTest.toast());
		assertTrue(crop.isFinishing());
	}
}
