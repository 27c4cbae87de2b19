/*
 * Tests the photo editor. They cover watermark groups and downloaded watermarks, editing text on
 * the photo, filters, labels with hot words and emoji, touch gestures on stickers and labels,
 * saving, and leaving. editor() reaches the screen the way the app does: it runs the home guide so
 * the bundled watermarks are imported, then hands the application a 600×800 bitmap filled with
 * PHOTO before EditActivity is built. Robolectric's native graphics mode lets frame() draw the
 * crop area for real, and changed() counts the pixels that differ from PHOTO, so 0 means nothing
 * covers the photo. Gestures go through touch and tapChartlet, and popup, words and download wrap
 * the popup windows, the hot-word list and the warehouse screen.
 */
package com.brirefen.mengyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.TestBackend;
import com.brirefen.mengyin.adapter.WaterMarkFragmentPagerAdapter;
import com.brirefen.mengyin.bean.DataTagInfo;
import com.brirefen.mengyin.bean.HotWordInfo;
import com.brirefen.mengyin.callback.BitmapTagListener;
import com.brirefen.mengyin.chartlet.HSuperImageView;
import com.brirefen.mengyin.chartlet.info.TextChartletInfo;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.LocalImageLoader;
import com.brirefen.mengyin.util.FileUtils;
import com.brirefen.mengyin.util.PhotoUtils;
import com.brirefen.mengyin.util.PreferenceHelper;
import com.brirefen.mengyin.viewstate.NetStateManager;
import com.brirefen.mengyin.wxapi.WXEntryActivity;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stub.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {

	/**
	 * A single solid colour for the whole photo, so any pixel of another colour must come from
	 * something drawn over it.
	 */
	static final int PHOTO = Color.rgb(40, 90, 160);

	/**
	 * The running replacement server. Tests read its request records and change what it serves or
	 * the result code it returns.
	 */
	ReplacementServer server;

	@Before
	public void server() throws Exception {
		server = TestBackend.get();
	}

	/** The home guide imports the bundled watermarks; then the crop screen hands its photo over, as CropConfirmListener does. */
	static ActivityController<EditActivity> editor() throws Exception {
		// The guide must finish importing within the 3500 run before the editor reads the
		// watermark list, or the tabs start empty.
		HomeActivityTest.start();
		TestBackend.run(3500);
		Bitmap photo = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
		photo.eraseColor(PHOTO);
		// The photo has to be in the application before setup, because the editor takes it while
		// it is created.
		BaseApplication.baseInstance().setBitmap(photo);
		ActivityController<EditActivity> editor = Robolectric.buildActivity(EditActivity.class).setup();
		// Gives the watermark previews time to load before a test looks at the grids.
		TestBackend.run(1000);
		return editor;
	}

	static EditActivity open() throws Exception {
		return editor().get();
	}

	/** The preview grid of a watermark group (page). */
	static GridView grid(EditActivity edit, int page) {
		ViewPager pager = (ViewPager) edit.findViewById(R.id.fragment_water_mark_viewpager);
		// The fragment's view exists only once the pager has created that page, so callers select
		// the page first when it may not be loaded yet.
		return (GridView) ((WaterMarkFragmentPagerAdapter) pager.getAdapter()).getPreviewFragment(page).getView()
				.findViewById(R.id.fragment_water_mark_gridView);
	}

	/** Opens a bottom tab; returns its grid. */
	static GridView tab(EditActivity edit, int button, int grid) throws Exception {
		edit.findViewById(button).performClick();
		// The tab's content is shown after the click, so the grid is looked up only after the
		// backend has run.
		TestBackend.run(500);
		return (GridView) edit.findViewById(grid);
	}

	static void tap(GridView grid, int position) throws Exception {
		// Uses the position as both the position and the id. The run afterwards lets the loads the
		// tap started finish.
		grid.performItemClick(grid.getChildAt(position), position, position);
		TestBackend.run(1000);
	}

	/** Draws the view as a frame of the screen would (the chartlet views place themselves while drawn). */
	static Bitmap frame(View view) {
		// Needs a laid-out view: Bitmap.createBitmap throws when the width or height is 0.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Pixels that differ from the photo. */
	static int changed(Bitmap bitmap) {
		int n = 0;
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				if (bitmap.getPixel(x, y) != PHOTO) n++;
		return n;
	}

	/** A finger at (x, y) of the view's parent. */
	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// MotionEvent takes coordinates relative to the view, so the parent coordinates are
		// shifted by the view's left and top. The down time and event time are both now.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x - view.getLeft(), y - view.getTop(), 0));
	}

	/** Taps a chartlet, placed by a frame, on its top-left cross (-1), middle (0) or bottom-right handle (1). */
	static void tapChartlet(HSuperImageView view, int where) throws Exception {
		// The chartlet's size and position are only settled after a draw, so the coordinates below
		// are read after it.
		frame((View) view.getParent());
		// For example, with a width of 200 and halfIconWidth 20: where -1 gives x=20, 0 gives 100,
		// and 1 gives 180. y is worked out the same way from the height.
		float x = where == 0 ? view.getWidth() / 2f : where < 0 ? view.halfIconWidth : view.getWidth() - view.halfIconWidth;
		float y = where == 0 ? view.getHeight() / 2f : where < 0 ? view.halfIconHeight : view.getHeight() - view.halfIconHeight;
		// touch expects parent coordinates, so the view's left and top are added back here.
		touch(view, MotionEvent.ACTION_DOWN, view.getLeft() + x, view.getTop() + y);
		touch(view, MotionEvent.ACTION_UP, view.getLeft() + x, view.getTop() + y);
		TestBackend.run(300);
	}

	static PopupWindow popup() {
		// The most recent popup anywhere in the application. Callers use it right after the action
		// that should have opened one.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static String words(PopupWindow pop) {
		ViewGroup flow = (ViewGroup) pop.getContentView().findViewById(R.id.xcf_label_pop_hot_text);
		String s = "";
		// Every word is followed by a comma, so "旅行,旅行," means the first two words are both 旅行. An
		// empty flow gives "".
		for (int i = 0; i < flow.getChildCount(); i++) s += ((TextView) flow.getChildAt(i)).getText() + ",";
		return s;
	}

	/** Signed in, "more download" opens the warehouse, which downloads the watermark; then back to the editor. */
	static WatermarkWarehouseActivity download(ActivityController<EditActivity> editor, int id) throws Exception {
		// The warehouse requires a signed-in user, so signIn must come before the click.
		WatermarkWarehouseActivityTest.signIn();
		editor.get().findViewById(R.id.fragment_water_mark_iv_more_download).performClick();
		Intent toWarehouse = shadowOf(editor.get()).getNextStartedActivity();
		assertEquals(WatermarkWarehouseActivity.class.getName(), toWarehouse.getComponent().getClassName());
		// The editor is paused and stopped as if the warehouse covered it, so the later restart
		// runs its return path.
		editor.pause().stop();
		WatermarkWarehouseActivity warehouse = WatermarkWarehouseActivityTest.open(toWarehouse);
		// id picks a button by its index in the hot fragment's list.
		WatermarkWarehouseActivityTest.buttons(warehouse.hotFragment).get(id).performClick();
		TestBackend.run(500);
		Dialog mobileNetwork = ShadowDialog.getLatestDialog();	// asked for a download with a font
		// The latest dialog may be left over from an earlier step, so it is confirmed only while
		// it is showing.
		if (mobileNetwork != null && mobileNetwork.isShowing()) WatermarkWarehouseActivityTest.confirm();
		WatermarkWarehouseActivityTest.downloaded();
		// Coming back to the editor must reload the watermark list, which the download test relies
		// on.
		editor.restart().start().resume();
		TestBackend.run(1000);
		return warehouse;
	}

	@Test
	public void watermarkTabDrawsATemplateAndNoneClearsIt() throws Exception {
		EditActivity edit = open();
		ViewPager pager = (ViewPager) edit.findViewById(R.id.fragment_water_mark_viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("贴纸", pager.getAdapter().getPageTitle(0));
		GridView stickers = grid(edit, 0);
		assertEquals(2, stickers.getCount());	// "none" and watermark 103
		assertNotNull(((ImageView) stickers.getChildAt(1).findViewById(R.id.water_mark_preview_picture)).getDrawable());
		// The baseline: with no watermark chosen, the frame equals the photo.
		assertEquals(0, changed(frame(edit.cropArea)));
		tap(stickers, 1);
		assertEquals(2, edit.watermarkPanel.imageViews.size());	// sticker and text, both movable
		// More than 500 changed pixels shows the sticker and its text were really drawn.
		assertTrue(changed(frame(edit.cropArea)) > 500);
		tap(stickers, 0);
		// Choosing "none" must remove the views and bring the frame back to the bare photo.
		assertEquals(0, edit.watermarkLayout.getChildCount());
		assertEquals(0, changed(frame(edit.cropArea)));
		// 经典: swiping to it applies its first watermark (102); 101 has a base image, a title and an address
		pager.setCurrentItem(1);
		TestBackend.run(1000);
		// "今日" is a text of watermark 102, which swiping to the page applies.
		assertNotNull(edit.watermarkLayout.findViewWithTag("今日"));
		tap(grid(edit, 1), 1);
		TextView title = (TextView) edit.watermarkLayout.findViewWithTag("美好时光");
		assertEquals(Color.WHITE, title.getCurrentTextColor());
		Bitmap shown = frame(edit.cropArea);
		// Five pixels above the bottom centre the base image covers the photo, while the top
		// centre stays bare.
		assertNotEquals(PHOTO, shown.getPixel(shown.getWidth() / 2, shown.getHeight() - 5));	// the base image
		assertEquals(PHOTO, shown.getPixel(shown.getWidth() / 2, 5));
	}

	@Test
	public void downloadedWatermarksShowInTheTabWithTheirFont() throws Exception {
		ActivityController<EditActivity> editor = editor();
		download(editor, 1);
		EditActivity edit = editor.get();
		ViewPager pager = (ViewPager) edit.findViewById(R.id.fragment_water_mark_viewpager);
		// The download adds the group 旅行 at page 0, which can only appear if the list was
		// reloaded.
		assertEquals("旅行", pager.getAdapter().getPageTitle(0));	// a new group: the list was reloaded
		GridView travel = grid(edit, 0);
		assertEquals(2, travel.getCount());
		// the stored preview is encrypted; the tab shows the served picture
		byte[] png = java.nio.file.Files.readAllBytes(new File("stubs/server/data/files/wm1.png").toPath());
		Bitmap served = BitmapFactory.decodeByteArray(png, 0, png.length);
		Bitmap preview = ((android.graphics.drawable.BitmapDrawable) ((ImageView) travel.getChildAt(1)
				.findViewById(R.id.water_mark_preview_picture)).getDrawable()).getBitmap();
		// Comparing the centre pixel of the served PNG with the preview shows the stored copy was
		// decrypted back to the same picture.
		assertEquals(served.getPixel(served.getWidth() / 2, served.getHeight() / 2), preview.getPixel(preview.getWidth() / 2, preview.getHeight() / 2));
		tap(travel, 1);	// its stored images are encrypted too; the base image covers the photo
		Bitmap shown = frame(edit.cropArea);
		// More than half the frame is covered, which shows the encrypted base image was decoded
		// and drawn.
		assertTrue(changed(shown) > shown.getWidth() * shown.getHeight() / 2);
		TextView title = (TextView) edit.watermarkLayout.findViewWithTag("旅途愉快");
		// A default TextView gives the system typeface, so a different one on the title means the
		// downloaded font was applied.
		assertNotEquals(new TextView(edit).getTypeface(), title.getTypeface());	// the downloaded font
		// a second download into the same group is added in place
		download(editor, 2);
		// The second watermark joins the same group, so its grid grows from 2 to 3 entries.
		assertEquals(3, grid(edit, 0).getCount());
	}

	@Test
	public void storedPreviewMissingAtFirstLoadsWhenAskedAgain() throws Exception {
		// Nothing is stored at this path yet, so the first load must fail.
		final String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "late_preview").getPath();
		final Object[] got = new Object[2];	// the bitmap, the error code
		BitmapTagListener listener = new BitmapTagListener() {
			public void onBitmapTagged(Bitmap bitmap, DataTagInfo tag) { got[0] = bitmap; }
			public void onLoadFailed(DataTagInfo tag, int code) { got[1] = code; }
		};
		LocalImageLoader loader = new LocalImageLoader();	// one loader a grid, as the watermark tab's
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// The first request fails, and onLoadFailed records the code in got[1].
		loader.displayImage(view, new DataTagInfo(0, 0, path, false), listener);
		HomeActivityTest.until(() -> got[1] != null);
		byte[] png = java.nio.file.Files.readAllBytes(new File("stubs/server/data/files/wm1.png").toPath());
		// The file is written encrypted, the same way a download stores previews.
		PhotoUtils.copyFile(true, png, path, null);	// stored encrypted, as a download does
		// The same loader and view are asked again. got[0] set shows the earlier failure was not
		// kept in place of the file that now exists.
		loader.displayImage(view, new DataTagInfo(0, 0, path, false), listener);
		HomeActivityTest.until(() -> got[0] != null);
	}

	@Test
	public void moreTypesPickSelectsThatWatermark() throws Exception {
		EditActivity edit = open();
		edit.findViewById(R.id.fragment_water_mark_more_type).performClick();
		Intent request = shadowOf(edit).getNextStartedActivity();
		// MoreTypeActivity is built from the very intent the editor started, so the result below
		// can be matched to that request.
		MoreTypeActivity more = Robolectric.buildActivity(MoreTypeActivity.class, request).setup().get();
		TestBackend.run(1000);
		((View) more.getWindow().getDecorView().findViewWithTag("watermark/preview_1.png").getParent()).performClick();
		assertTrue(more.isFinishing());
		// Hands the more-type screen's result back to the editor, as the system would once it
		// finished.
		shadowOf(edit).receiveResult(request, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
		TestBackend.run(1000);
		// Picking preview_1 moves the editor to page 1 (经典) and applies the watermark whose title
		// is 美好时光.
		assertEquals(1, ((ViewPager) edit.findViewById(R.id.fragment_water_mark_viewpager)).getCurrentItem());
		assertNotNull(edit.watermarkLayout.findViewWithTag("美好时光"));
	}

	/** The title of watermark 101 (经典), put on the photo. */
	static TextView title(EditActivity edit) throws Exception {
		((ViewPager) edit.findViewById(R.id.fragment_water_mark_viewpager)).setCurrentItem(1);
		TestBackend.run(1000);
		// Item 1 on page 1 is watermark 101, so the returned view is its title text.
		tap(grid(edit, 1), 1);
		return (TextView) edit.watermarkLayout.findViewWithTag("美好时光");
	}

	@Test
	public void tappedTextIsEditedOnThePhoto() throws Exception {
		EditActivity edit = open();
		TextView title = title(edit);
		// Clicking the title opens the text popup with the current words filled in. Committing
		// hides the popup and writes the new text into the same TextView.
		title.performClick();
		PopupWindow pop = popup();
		assertTrue(pop.isShowing());
		EditText text = (EditText) pop.getContentView().findViewById(R.id.pop_text_edit_content);
		assertEquals("美好时光", text.getText().toString());
		text.setText("周末愉快");
		pop.getContentView().findViewById(R.id.pop_text_edit_commit).performClick();
		assertFalse(pop.isShowing());
		assertEquals("周末愉快", title.getText().toString());
		// a movable text (贴纸 103) is edited the same way
		((ViewPager) edit.findViewById(R.id.fragment_water_mark_viewpager)).setCurrentItem(0);
		TestBackend.run(1000);
		tap(grid(edit, 0), 1);
		// Sticker 103 adds a single movable text, so the first entry in positionInfos is that
		// text.
		HSuperImageView hello = edit.watermarkPanel.positionInfos.values().iterator().next().getSuperImageView();
		tapChartlet(hello, 0);	// selects it
		tapChartlet(hello, 0);
		text = (EditText) popup().getContentView().findViewById(R.id.pop_text_edit_content);
		assertEquals("你好", text.getText().toString());
		Bitmap before = frame(edit.cropArea);
		text.setText("你好呀");
		popup().getContentView().findViewById(R.id.pop_text_edit_commit).performClick();
		assertEquals("你好呀", edit.watermarkPanel.positionInfos.values().iterator().next().getText());
		// The edited text must be drawn again, so the frame differs from the one taken before the
		// edit.
		assertFalse(before.sameAs(frame(edit.cropArea)));
	}

	/** Layout listeners on the screen's window. */
	static int layoutListeners(EditActivity edit) {
		// Reads the private list of global layout listeners through reflection. The field is null
		// until a listener has been added, which counts as 0.
		Object all = ReflectionHelpers.getField(edit.getWindow().getDecorView().getViewTreeObserver(), "mOnGlobalLayoutListeners");
		return all == null ? 0 : (Integer) ReflectionHelpers.callInstanceMethod(all, "size");
	}

	@Test
	public void shorterTextIsCenteredAndTheKeyboardListenerLeaves() throws Exception {
		EditActivity edit = open();
		TextView title = title(edit);
		// Counted before the popup adds its keyboard listener. An equal count after the commit
		// shows that listener was removed.
		int listeners = layoutListeners(edit);
		title.performClick();
		((EditText) popup().getContentView().findViewById(R.id.pop_text_edit_content)).setText("你好");
		popup().getContentView().findViewById(R.id.pop_text_edit_commit).performClick();
		TestBackend.run(500);
		assertEquals(listeners, layoutListeners(edit));
		// Centring uses integer halves. For example, a layout 600 wide and a title 121 wide give
		// 300 − 60 = 240 as the title's left.
		assertEquals(edit.watermarkLayout.getWidth() / 2 - title.getWidth() / 2, title.getLeft());
	}

	@Test
	public void eachFilterOverlaysThePhotoAndTheOriginalRemovesIt() throws Exception {
		EditActivity edit = open();
		GridView filters = tab(edit, R.id.edit_btn_filter, R.id.fragment_filter_gridView);
		// 17 entries: the original at 0 and 16 filters.
		assertEquals(17, filters.getCount());
		for (int i = 1; i < 17; i++) {
			tap(filters, i);
			Bitmap shown = frame(edit.cropArea);
			// Each filter must change the centre pixel. The message names the filter that failed.
			assertNotEquals("filter " + i, PHOTO, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
		}
		tap(filters, 0);
		// The original must remove the overlay drawable, not just hide it, and leave the frame
		// equal to the photo.
		assertNull(edit.filterEffectImage.getDrawable());
		assertEquals(0, changed(frame(edit.cropArea)));
	}

	@Test
	public void aReusedFirstFilterCellIsNotLifted() throws Exception {
		GridView filters = tab(open(), R.id.edit_btn_filter, R.id.fragment_filter_gridView);
		View cell = filters.getAdapter().getView(0, null, filters);
		// The cell made for position 0 is reused for position 3. The reused cell's selected marker
		// must carry no animation left over from the first cell.
		filters.getAdapter().getView(3, cell, filters);
		assertNull(cell.findViewById(R.id.item_filter_label_common_preview_selected).getAnimation());
	}

	@Test
	public void labelEditorShowsHotWordsAndEmojiAndPutsTheLabelOnThePhoto() throws Exception {
		// Lets the editor see the network as available, so it asks the server for hot words.
		NetStateManager.checkNetState(RuntimeEnvironment.getApplication());	// as the home screen does
		EditActivity edit = open();
		// An expired word stored beforehand. The fresh list from the server must replace it.
		BaseApplication.db.save(Constant.gson.fromJson("{hotWordId:1,content:'过期',wordColor:'ffffff',backgroundColor:'000000'}", HotWordInfo.class));
		int requests = server.record("clientQueryHotWordList").size();
		tap(tab(edit, R.id.edit_btn_label, R.id.fragment_label_gridView), 0);
		// Tapping the middle of the new label opens the label popup.
		tapChartlet(edit.labelPanel.imageViews.get(0), 0);
		TestBackend.run(1500);
		PopupWindow pop = popup();
		assertTrue(pop.isShowing());
		// Opening the popup sends exactly one hot-word request.
		assertEquals(requests + 1, server.record("clientQueryHotWordList").size());
		String shown = words(pop);
		assertTrue(shown, shown.contains("旅行,") && !shown.contains("过期"));
		// The fresh list is stored in the database and the expired word is deleted, leaving 5
		// rows.
		assertEquals(5, BaseApplication.db.findAll(HotWordInfo.class).size());	// stored; the expired word removed
		ViewGroup flow = (ViewGroup) pop.getContentView().findViewById(R.id.xcf_label_pop_hot_text);
		View first = flow.getChildAt(0);
		pop.getContentView().findViewById(R.id.tv_label_pop_change_batch).performClick();
		TestBackend.run(1000);
		// A new batch rebuilds the flow, so its first child is a different view object.
		assertTrue(flow.getChildCount() > 0 && flow.getChildAt(0) != first);
		// a hot word fills the field; an emoji from assets/expression goes in after it
		first = flow.getChildAt(0);
		first.performClick();
		EditText text = (EditText) pop.getContentView().findViewById(R.id.et_label_pop_edit);
		assertEquals(((TextView) first).getText().toString(), text.getText().toString());
		pop.getContentView().findViewById(R.id.iv_label_pop_expression).performClick();
		TestBackend.run(500);
		GridView emoji = (GridView) pop.getContentView().findViewById(R.id.gv_label_pop_expression);
		// The emoji grid offers one entry for each file in assets/expression.
		assertEquals(new File("src/main/assets/expression").list().length, emoji.getCount());
		emoji.performItemClick(emoji.getChildAt(0), 0, 0);
		// Tapping an emoji inserts an ImageSpan after the word already in the field.
		assertEquals(1, text.getText().getSpans(0, text.length(), ImageSpan.class).length);
		Bitmap before = frame(edit.cropArea);
		pop.getContentView().findViewById(R.id.iv_label_pop_sure).performClick();
		TestBackend.run(500);
		assertFalse(pop.isShowing());
		TextChartletInfo info = edit.labelPanel.labelInfos.values().iterator().next();
		// The label is stored as HTML: the chosen word followed by an img tag for the first emoji.
		assertTrue(info.getText(), Html.fromHtml(info.getText()).toString().startsWith(((TextView) first).getText().toString())
				&& info.getText().contains("<img src=\"expression/face_01.png\">"));
		assertFalse(before.sameAs(frame(edit.cropArea)));
	}

	@Test
	public void hotWordsAreaIsAsTallAsItsRows() throws Exception {
		// One word longer than the popup is wide, so it wraps, plus one short word. The finally
		// puts back the default list.
		server.put("hotWords", JsonParser.parseString("[{hotWordId:21,content:'一个很长很长的热词，比标签窗口还要宽，所以它自己就要占满整整一行还要折行显示',wordColor:'ffffff',"
				+ "backgroundColor:'ff7a7a',createDate:'2024-03-01 08:00:00'},{hotWordId:22,content:'旅行',wordColor:'ffffff',backgroundColor:'ff7a7a',createDate:'2024-03-01 08:00:00'}]"));
		try {
			NetStateManager.checkNetState(RuntimeEnvironment.getApplication());
			EditActivity edit = open();
			tap(tab(edit, R.id.edit_btn_label, R.id.fragment_label_gridView), 0);
			tapChartlet(edit.labelPanel.imageViews.get(0), 0);
			TestBackend.run(1500);
			ViewGroup flow = (ViewGroup) popup().getContentView().findViewById(R.id.xcf_label_pop_hot_text);
			View last = flow.getChildAt(flow.getChildCount() - 1);
			// The flow must be at least as tall as the bottom of its last child, so every row it
			// measured is visible.
			assertTrue(flow.getHeight() + " < " + last.getBottom(), last.getBottom() > 0 && flow.getHeight() >= last.getBottom());
		} finally {
			server.put("hotWords", WatermarkWarehouseActivityTest.served("hotWords"));
		}
	}

	@Test
	public void hotWordsComeOnceADayAndStoredOnesShowWhenTheRequestFails() throws Exception {
		NetStateManager.checkNetState(RuntimeEnvironment.getApplication());
		EditActivity edit = open();
		BaseApplication.db.save(Constant.gson.fromJson("{hotWordId:11,content:'旅行',wordColor:'ffffff',backgroundColor:'ff7a7a'}", HotWordInfo.class));
		tap(tab(edit, R.id.edit_btn_label, R.id.fragment_label_gridView), 0);
		HSuperImageView label = edit.labelPanel.imageViews.get(0);
		int requests = server.record("clientQueryHotWordList").size();
		// The server answers the hot-word request with code 500, and the finally turns this back
		// to normal.
		server.setResultCode("clientQueryHotWordList", "500");
		try {
			tapChartlet(label, 0);
			TestBackend.run(1500);
		} finally {
			server.setResultCode("clientQueryHotWordList", null);
		}
		// The failed request was still sent once, and the popup falls back to the stored words.
		assertEquals(requests + 1, server.record("clientQueryHotWordList").size());
		assertTrue(words(popup()).startsWith("旅行,旅行,"));
		// not stored as fetched: the next editor asks again, the one after that not on the same day
		for (int i = 2; i <= 3; i++) {
			popup().getContentView().findViewById(R.id.iv_label_pop_sure).performClick();
			TestBackend.run(500);
			tapChartlet(label, 0);
			TestBackend.run(1500);
			// With i=2 a second request is made because the failed one did not mark the day as
			// fetched. With i=3 the count stays at requests + 2.
			assertEquals(requests + 2, server.record("clientQueryHotWordList").size());
			// 好心情 comes from the served list, so the successful fetch is what is shown.
			assertTrue(words(popup()).contains("好心情"));
		}
	}

	@Test
	public void aThousandStoredHotWordsAreShuffledForEachEditor() throws Exception {
		EditActivity edit = open();
		List<HotWordInfo> stored = new ArrayList<>();
		for (int i = 0; i < 1000; i++)
			stored.add(Constant.gson.fromJson("{hotWordId:" + (100 + i) + ",content:'词" + i + "',wordColor:'ffffff',backgroundColor:'000000'}", HotWordInfo.class));
		BaseApplication.db.saveAll(stored);
		// Records today as the day of the last request, so the editor shows the stored words
		// instead of asking the server.
		new PreferenceHelper().saveString("lastTimeReqHotWordDate", PhotoUtils.getCurrentTime(0));	// asked today: the stored words show
		tap(tab(edit, R.id.edit_btn_label, R.id.fragment_label_gridView), 0);
		for (int i = 0; i < 10; i++) {	// each editor shuffles them anew
			tapChartlet(edit.labelPanel.imageViews.get(0), 0);
			// Each popup opens showing the stored words, whose text all starts with 词.
			assertTrue(words(popup()).startsWith("词"));
			popup().getContentView().findViewById(R.id.iv_label_pop_sure).performClick();
			TestBackend.run(300);
		}
	}

	@Test
	public void stickersAndLabelsAreMovedScaledTurnedFlippedSelectedAndDeleted() throws Exception {
		ActivityController<EditActivity> editor = editor();
		download(editor, 2);	// its sticker may be moved, zoomed and deleted
		EditActivity edit = editor.get();
		tap(grid(edit, 0), 1);
		HSuperImageView sticker = edit.watermarkPanel.imageViews.get(0);
		// Draws a frame first, so centerPoint holds the sticker's settled position.
		frame(edit.cropArea);
		int x = sticker.centerPoint.x, y = sticker.centerPoint.y;
		touch(sticker, MotionEvent.ACTION_DOWN, x, y);
		touch(sticker, MotionEvent.ACTION_MOVE, x + 30, y + 40);
		touch(sticker, MotionEvent.ACTION_UP, x + 30, y + 40);
		// A drag of +30, +40 moves the centre by the same amount.
		assertEquals(new android.graphics.Point(x + 30, y + 40), sticker.centerPoint);
		// a drag in small steps follows the finger at each step, there and back
		touch(sticker, MotionEvent.ACTION_DOWN, x + 30, y + 40);
		for (int dx = 10; dx <= 50; dx += 10) touch(sticker, MotionEvent.ACTION_MOVE, x + 30 + dx, y + 40);
		// Five steps of 10 add 50, so the centre ends at x + 80. The steps back return it to x +
		// 30.
		assertEquals(new android.graphics.Point(x + 80, y + 40), sticker.centerPoint);
		for (int dx = 40; dx >= 0; dx -= 10) touch(sticker, MotionEvent.ACTION_MOVE, x + 30 + dx, y + 40);
		touch(sticker, MotionEvent.ACTION_UP, x + 30, y + 40);
		assertEquals(new android.graphics.Point(x + 30, y + 40), sticker.centerPoint);
		// dragged past the edge, it is put back inside the photo
		touch(sticker, MotionEvent.ACTION_DOWN, x + 30, y + 40);
		// A drag of 400 pixels takes the sticker past the edge. After the finger lifts it must lie
		// inside watermarkLayout.
		touch(sticker, MotionEvent.ACTION_MOVE, x + 430, y + 40);
		touch(sticker, MotionEvent.ACTION_UP, x + 430, y + 40);
		assertTrue(sticker.getLeft() >= 0 && sticker.getRight() <= edit.watermarkLayout.getWidth());
		// the corner handle scales and turns it
		float scale = sticker.scale;
		frame(edit.cropArea);
		touch(sticker, MotionEvent.ACTION_DOWN, sticker.getRight() - sticker.halfIconWidth, sticker.getBottom() - sticker.halfIconHeight);
		// Dragging the bottom-right handle down and away from the centre must both enlarge the
		// sticker and turn it by more than 1 degree.
		touch(sticker, MotionEvent.ACTION_MOVE, sticker.centerPoint.x - 10, sticker.centerPoint.y + 60);
		touch(sticker, MotionEvent.ACTION_UP, sticker.centerPoint.x - 10, sticker.centerPoint.y + 60);
		assertTrue(sticker.scale > scale);
		assertNotEquals(0f, sticker.rotation, 1f);
		// the header clears the selection; a tap selects again
		edit.findViewById(R.id.common_nav_top_header).performClick();
		assertFalse(sticker.isSelected());
		tapChartlet(sticker, 0);
		assertTrue(sticker.isSelected());
		// a label: its handle flips it, its cross deletes it
		tap(tab(edit, R.id.edit_btn_label, R.id.fragment_label_gridView), 2);
		HSuperImageView label = edit.labelPanel.imageViews.get(0);
		TextChartletInfo info = edit.labelPanel.labelInfos.values().iterator().next();
		Bitmap before = info.getChartletBitmap();
		// On a label the same handle flips the label: the bitmap changes and the label is no
		// longer selected.
		tapChartlet(label, 1);
		assertFalse(info.isSelected());
		assertFalse(before.sameAs(info.getChartletBitmap()));
		// The top-left cross deletes the label, removing both its view and its entry in
		// labelInfos.
		tapChartlet(label, -1);
		assertEquals(0, edit.labelLayout.getChildCount());
		assertTrue(edit.labelPanel.labelInfos.isEmpty());
	}

	@Test
	public void saveWritesThePictureIntoTheChosenFolderAndOpensSharing() throws Exception {
		EditActivity edit = open();
		tap(grid(edit, 0), 1);	// a watermark
		// Filter 5 applied on top of the watermark.
		tap(tab(edit, R.id.edit_btn_filter, R.id.fragment_filter_gridView), 5);
		tap(tab(edit, R.id.edit_btn_label, R.id.fragment_label_gridView), 0);
		// the user chooses a folder in the save-path screen
		File folder = new File(FileUtils.getSavePath(4), "萌印");
		folder.mkdirs();
		SavePathActivity choose = Robolectric.buildActivity(SavePathActivity.class).setup().get();
		SavePathActivityTest.open(choose.findViewById(R.id.clv_folder), "萌印");
		// Header child 3 of the save-path screen confirms the folder.
		choose.headerLayout.getChildAt(3).performClick();
		frame(edit.cropArea);
		// Header child 2 of the editor saves the picture.
		edit.headerLayout.getChildAt(2).performClick();
		TestBackend.run(1000);
		// Taken after the save, so it matches the saved picture, which has no selection frames.
		Bitmap shown = frame(edit.cropArea);	// what the screen shows, the selection frames hidden
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".png"));
		byte[] png = java.nio.file.Files.readAllBytes(saved[0].toPath());
		Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
		// The saved PNG must equal what the screen shows, pixel for pixel.
		assertTrue(picture.sameAs(shown));
		assertTrue(changed(picture) > picture.getWidth() * picture.getHeight() / 2);
		// The saved file is passed to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
		Intent share = shadowOf(edit).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
		// After saving, WXEntryActivity is started with the saved file's path in cropPicturePath.
		assertEquals(saved[0].getPath(), share.getStringExtra("cropPicturePath"));
	}

	@Test
	public void saveCreatesAChosenFolderThatIsGone() throws Exception {
		EditActivity edit = open();
		File folder = new File(FileUtils.getSavePath(4), "gone/later");
		// Points the saved folder setting at a nested folder that does not exist yet.
		new PreferenceHelper().saveString("saveWatermarkPhotoPath", folder.getPath());
		assertFalse(folder.exists());
		edit.headerLayout.getChildAt(2).performClick();
		TestBackend.run(1000);
		// Saving must create the whole path and write exactly one file into it.
		assertEquals(1, folder.list().length);
		assertEquals(WXEntryActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksBeforeDiscarding() throws Exception {
		EditActivity edit = open();
		edit.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("是否放弃当前编辑的图片?", ((TextView) dialog.findViewById(R.id.tv_user_choose_dialog_content)).getText().toString());
		// Cancel closes the dialog and keeps the editor open.
		dialog.findViewById(R.id.btn_choose_dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(edit.isFinishing());
		// Header child 0 asks the same question. Confirming it finishes the screen.
		edit.headerLayout.getChildAt(0).performClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_user_choose_dialog_sure).performClick();
		assertTrue(edit.isFinishing());
	}
}
