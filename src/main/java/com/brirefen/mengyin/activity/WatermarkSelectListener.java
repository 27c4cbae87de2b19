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
	public void onRangeChanged(int startIndex, int endIndex) {
	}

	@Override
	public void onPositionSelected(int position) {
	}

	@Override
	public void onImageChanged(int position, ImageView watermarkLogo) {
	}

	@Override
	public void onWatermarksAdded(int position, Watermark... watermarkFilters) {
	}

	@Override
	public void onReset() {
	}

	@Override
	public void onWatermarkAdded(Watermark watermark) {
		// Only this callback acts; the others are empty. A null watermark leaves the screen open.
		if (watermark != null) {
			Intent intent = new Intent(moreTypeActivity,
					EditActivity.class);
			intent.putExtra("userChooseWatermarkId",
					watermark.getWatermarkId());
			intent.putExtra("userChooseWatermarkTypeName",
					watermark.getWatermarkTypeName());
			// Result code 2 returns the chosen id and type name to the caller before this screen
			// closes.
			moreTypeActivity.setResult(Constant.ActivityReqAndRes.resMoreTypeResultCode,
					intent);
			moreTypeActivity.finish();
		}
	}
}
