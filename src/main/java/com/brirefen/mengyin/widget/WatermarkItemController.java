/*
 * Builds and recycles the grid cells of the watermark store for an adapter. getItemView loads the
 * preview from assets, an encrypted local file or a URL, and picks a status for the corner button.
 * Clicks on that button go through WatermarkStatusClickListener to shareWatermark,
 * downloadWatermark or removeWatermark, which open dialogs or start requests whose handlers call
 * back into this controller. The status lives on each Watermark object, and the bound list records
 * which watermarks already had their status decided, so later binds reuse that status. Results
 * leave through itemListener.
 */
package com.brirefen.mengyin.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.DataTagInfo;
import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.callback.BitmapTagListener;
import com.brirefen.mengyin.callback.WatermarkListener;
import com.brirefen.mengyin.http.HttpRequests;
import com.brirefen.mengyin.http.bean.respond.RespondWatermarkInfo;
import com.brirefen.mengyin.util.LocalImageLoader;
import com.brirefen.mengyin.util.CustomDialog;
import com.brirefen.mengyin.watermark.WatermarkDownloadThread;
import com.brirefen.mengyin.wxapi.AuthCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 水印仓库的水印格子：预览图加右下角状态按钮。
 * 状态 0 未解锁（分享解锁），1 已解锁未下载（下载），3 已下载（删除）。
 * 页面类型 4（更多类型选择）不显示状态按钮，点击格子即选中水印。
 */
public class WatermarkItemController {

	final Activity activity;
	/**
	 * 页面类型：0 热门，1 最新，2 全部，3 我的水印，4 选择水印
	 */
	final int pageType;
	/**
	 * Pixel width of one grid column; it sizes both the cell height and the status button.
	 */
	private final int columnWidth;
	final WatermarkListener itemListener;
	final AuthCallback authCallback = new ShareResultListener(this);
	/**
	 * Set by shareWatermark just before the unlock handler is attached; it holds only the latest
	 * watermark, so a second share overwrites it.
	 */
	Watermark sharedWatermark;	// 正在分享解锁的水印
	/**
	 * Lookups use List.contains and therefore Watermark's equals; this class only ever adds to the
	 * list and never clears it.
	 */
	private final List<Watermark> bound = new ArrayList<Watermark>();	// 已显示过的水印
	/**
	 * Shared by both ImageLoader paths: it shows a placeholder while loading and caches results in
	 * memory and on disk.
	 */
	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.watermark_unload_bg).cacheInMemory(true).cacheOnDisk(true).build();

	public WatermarkItemController(Activity activity, int type, int columnWidth, WatermarkListener itemListener) {
		this.activity = activity;
		this.pageType = type;
		this.columnWidth = columnWidth;
		this.itemListener = itemListener;
	}

	/**
	 * 创建或复用格子视图并按水印和用户已有水印设置状态
	 */
	public View getItemView(View convertView, Watermark watermark, List<Watermark> userWatermarks) {
		// convertView must be null or a cell built here, because the children are read back by
		// index: 0 is the preview and 1 is the status button.
		FrameLayout itemView = (FrameLayout) convertView;
		if (itemView == null) {
			// Height is computed as columnWidth / 3 * 4 in integer math, so a 100 px column gives
			// 33 * 4 = 132 px. The status button is a square a quarter of a column wide, 25 px
			// here, in the bottom-right corner.
			itemView = new FrameLayout(activity);
			// 预览图宽高比 3:4
			itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, columnWidth / 3 * 4));
			itemView.addView(new ImageView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			ImageView statusView = new ImageView(activity);
			// Set once per new cell. The click listener reads the watermark from the button's tag
			// at click time, so a recycled cell keeps working after setTag below.
			statusView.setOnTouchListener(new WatermarkTouchListener(this));
			statusView.setOnClickListener(new WatermarkStatusClickListener(this));
			itemView.addView(statusView, new FrameLayout.LayoutParams(columnWidth / 4, columnWidth / 4, Gravity.RIGHT | Gravity.BOTTOM));
		}
		final ImageView preview = (ImageView) itemView.getChildAt(0);
		ImageView statusView = (ImageView) itemView.getChildAt(1);

		String path = watermark.getWatermarkPreview();
		// The path is stored as the tag so the asynchronous decrypt callback can check that the
		// view still shows this watermark; a recycled cell gets its new tag before the old load
		// finishes.
		preview.setTag(path);
		if (watermark.isAssetsPath()) {
			ImageLoader.getInstance().displayImage("assets://" + path, preview, options);
		} else if (path != null && !path.contains("://")) {
			// 下载的预览图加密保存，经 LocalImageLoader 解密显示
			new LocalImageLoader().displayImage(preview, new DataTagInfo(0, 0, path, false), new BitmapTagListener() {
				@Override
				public void onBitmapTagged(Bitmap bitmap, DataTagInfo tag) {
					// The bitmap is dropped if the cell was rebound to another path in the
					// meantime. A failed load leaves whatever image was there before.
					if (tag.getImageUrl().equals(preview.getTag())) {
						preview.setImageBitmap(bitmap);
					}
				}

				@Override
				public void onLoadFailed(DataTagInfo tag, int errorCode) {
				}
			});
		} else {
			ImageLoader.getInstance().displayImage(path, preview, options);
		}
		// A new listener on every bind, because the cell click carries this watermark object
		// directly rather than reading a tag.
		itemView.setOnClickListener(new WatermarkClickListener(this, watermark));

		if (pageType == 4) {
			statusView.setVisibility(View.GONE);
			return itemView;
		}
		// The default 3 means already owned; every watermark on page type 3 keeps it.
		int status = 3;
		// The first bind decides from userWatermarks. If the watermark is not owned, getIsUnlock
		// "1" gives 1 and any other value, including null, gives 0; if it is owned, the status
		// stays 3.
		if (bound.contains(watermark)) {
			// 本页再次测量、布局时保留已定的状态（下载、删除后由 onStatusChanged 更新），用户水印列表是创建时的
			status = watermark.getCurrentStatus();
		} else {
			bound.add(watermark);
			// contains matches by watermark id rather than by equals, so a user copy with the same
			// id counts as owned.
			if (pageType != 3 && !contains(userWatermarks, watermark)) {
				status = "1".equals(watermark.getIsUnlock()) ? 1 : 0;
			}
		}
		// The tag must be set before showStatus, which casts it to Watermark and stores the status
		// on it.
		statusView.setTag(watermark);
		statusView.setVisibility(View.VISIBLE);
		showStatus(statusView, status);
		return itemView;
	}

	/**
	 * 设置格子的状态（状态按钮的标签须为水印）并显示对应的按钮
	 */
	public static void showStatus(ImageView statusView, int status) {
		((Watermark) statusView.getTag()).setCurrentStatus(status);
		// Every status other than 0 and 1, not only 3, shows the remove button.
		switch (status) {
		case 0:
			statusView.setBackgroundResource(R.drawable.bt_watermark_share_normal);
			break;
		case 1:
			statusView.setBackgroundResource(R.drawable.edit_more_download_normal);
			break;
		default:
			statusView.setBackgroundResource(R.drawable.bt_watermark_remove_normal);
			break;
		}
	}

	private boolean contains(List<Watermark> watermarks, Watermark watermark) {
		// A null list means the user owns nothing, so the result is false.
		if (watermarks != null) {
			for (Watermark w : watermarks) {
				if (w.getWatermarkId() == watermark.getWatermarkId()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 未解锁：询问是否分享解锁
	 */
	void shareWatermark(ImageView statusView) {
		CustomDialog dialog = new CustomDialog(activity, R.layout.user_choose_dialog);
		((TextView) dialog.findView(R.id.tv_user_choose_dialog_content)).setText("分享后即可解锁该水印，是否分享？");
		dialog.show();
		// Recorded after the dialog is shown but before the sure button gets its handler, which
		// receives the same watermark.
		sharedWatermark = (Watermark) statusView.getTag();
		dialog.findView(R.id.btn_user_choose_dialog_sure).setOnClickListener(
				new WatermarkUnlockClickListener(this, sharedWatermark, dialog.getDialog()));
		dialog.findView(R.id.btn_choose_dialog_cancel).setOnClickListener(new DismissDialogClickListener(this, dialog.getDialog()));
	}

	/**
	 * 已解锁：查询水印控件和字体后下载
	 */
	void downloadWatermark(ImageView statusView) {
		Watermark watermark = (Watermark) statusView.getTag();
		// Nothing else happens here. The answer for this watermark id goes to
		// WatermarkInfoCallback, together with the same button and watermark.
		new HttpRequests(new WatermarkInfoCallback(this, statusView, watermark)).clientQueryWatermarkWidgetList(watermark.getWatermarkId());
	}

	/**
	 * 已下载：确认后删除
	 */
	void removeWatermark(ImageView statusView) {
		// info is null in remove mode; WatermarkConfirmClickListener reads the watermark again
		// from the button's tag.
		showConfirmDialog(true, statusView, (Watermark) statusView.getTag(), null);
	}

	/**
	 * 确认对话框：remove 为 true 时确认删除，否则确认在非WiFi网络下下载（含字体）
	 */
	void showConfirmDialog(boolean remove, ImageView statusView, Watermark watermark, RespondWatermarkInfo info) {
		// The remove flag picks the message text; the same dialog layout as in shareWatermark
		// supplies the sure and cancel buttons.
		CustomDialog dialog = new CustomDialog(activity, R.layout.user_choose_dialog);
		((TextView) dialog.findView(R.id.tv_user_choose_dialog_content)).setText(
				remove ? "确定要删除该水印吗？" : activity.getString(R.string.not_wifi_download_content));
		dialog.findView(R.id.btn_user_choose_dialog_sure).setOnClickListener(
				new WatermarkConfirmClickListener(this, remove, statusView, watermark, info, dialog));
		dialog.show();
		dialog.findView(R.id.btn_choose_dialog_cancel).setOnClickListener(new DismissDialogClickListener(this, dialog.getDialog()));
	}

	/**
	 * 下载水印（预览图、控件图片、字体）并保存，结果经 itemListener 通知
	 */
	void applyWatermarkInfo(Watermark watermark, RespondWatermarkInfo info, ImageView statusView) {
		// Starts a new thread on each call and returns immediately.
		new WatermarkDownloadThread(watermark, info, statusView, itemListener).start();
	}
}
