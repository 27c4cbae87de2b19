/*
 * Watermark callback for the more-types screen that reacts only to a click. It returns the chosen
 * watermark's id and type name to the caller as a result intent with resMoreTypeResultCode, then
 * closes the screen. The other callbacks do nothing.
 */
package com.brirefen.mengyin.activity;

import android.content.Intent;
import android.widget.ImageView;

import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.callback.WatermarkListener;
import com.brirefen.mengyin.global.Constant;

/**
 * 水印选择监听
 * 
 */
class WatermarkSelectListener implements WatermarkListener {
	final MoreTypeActivity moreTypeActivity;

	WatermarkSelectListener(MoreTypeActivity activity) {
		moreTypeActivity = activity;
	}

	@Override
	public void onHintChanged(int page, int hintType) {
	}

	@Override
	public void onPositionSelected(int position) {
	}

	@Override
	public void onStatusChanged(int status, ImageView watermarkLogo) {
	}

	@Override
	public void onWatermarksChanged(int operation, Watermark... watermarks) {
	}

	@Override
	public void onReset() {
	}

	@Override
	public void onWatermarkClicked(Watermark watermark) {
		// A null watermark leaves the screen open and sets no result.
		if (watermark != null) {
			// setResult delivers this intent's extras to the activity that started this screen for
			// a result; the EditActivity component does not route it.
			Intent intent = new Intent(moreTypeActivity,
					EditActivity.class);
			intent.putExtra("userChooseWatermarkId",
					watermark.getWatermarkId());
			intent.putExtra("userChooseWatermarkTypeName",
					watermark.getWatermarkTypeName());
			moreTypeActivity.setResult(Constant.ActivityReqAndRes.resMoreTypeResultCode,
					intent);
			moreTypeActivity.finish();
		}
	}
}
