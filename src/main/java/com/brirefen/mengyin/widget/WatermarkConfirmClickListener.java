/*
 * Built by WatermarkItemController.showConfirmDialog as the sure-button handler, and serves both
 * dialog modes according to the remove flag. For a download, it hands the stored watermark and
 * info to applyWatermarkInfo, which starts a background download thread. For a remove, info is
 * null; it deletes from the local database and reports the change through the controller's
 * itemListener.
 */
package com.brirefen.mengyin.widget;

import android.view.View;
import android.widget.ImageView;

import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.database.dao.WatermarkDao;
import com.brirefen.mengyin.http.bean.respond.RespondWatermarkInfo;
import com.brirefen.mengyin.util.CustomDialog;
import com.brirefen.mengyin.util.PreferenceHelper;

/**
 * Download: applies the watermark info. Remove: deletes the watermark locally for the
 * current user and updates the list. The dialog is closed in both cases.
 */
class WatermarkConfirmClickListener implements View.OnClickListener {
	final ImageView imageView;
	final boolean remove;
	final Watermark watermark;
	final RespondWatermarkInfo info;
	final CustomDialog dialogHolder;
	final WatermarkItemController owner;

	WatermarkConfirmClickListener(WatermarkItemController owner, boolean remove, ImageView imageView, Watermark watermark,
			RespondWatermarkInfo info, CustomDialog dialogHolder) {
		this.owner = owner;
		this.remove = remove;
		this.imageView = imageView;
		this.watermark = watermark;
		this.info = info;
		this.dialogHolder = dialogHolder;
	}

	@Override
	public void onClick(View v) {
		if (!remove) {
			owner.applyWatermarkInfo(watermark, info, imageView);
		} else {
			// Shadows the field and uses the watermark from the image view's tag instead.
			Watermark watermark = (Watermark) imageView.getTag();

			WatermarkDao dao = new WatermarkDao();
			PreferenceHelper helper = new PreferenceHelper();
			int clientId = helper.getInt("userId");
			boolean result = dao.deleteWatermark(watermark.getWatermarkId(), clientId);

			// The list is updated only when the database delete succeeded.
			if (result) {
				// 当前不为删除状态时
				if (3 != owner.pageType)
					owner.itemListener.onStatusChanged(1, imageView);
				// Runs after every successful delete, including on page type 3, where the status
				// change just above is skipped.
				owner.itemListener.onPositionSelected(owner.pageType);
				// Passes the deleted watermark as a one-element array.
				owner.itemListener.onWatermarksChanged(2, new Watermark[] {watermark});
			}
		}
		
		// Runs in every branch: after starting a download, and after a failed or successful
		// delete. A download's outcome arrives later through itemListener.
		dialogHolder.getDialog().dismiss();
	}
}
