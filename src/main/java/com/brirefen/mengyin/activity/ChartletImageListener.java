/*
 * Routes a downloaded sticker bitmap by the tag's callback flag. When the flag is set, the bitmap
 * is stored on the sticker and the sticker is added to the edit screen's watermark panel.
 * Otherwise the bitmap only fills the image view in the watermark layout whose tag equals the
 * image URL. Failed loads are ignored.
 */
package com.brirefen.mengyin.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brirefen.mengyin.bean.DataTagInfo;
import com.brirefen.mengyin.callback.BitmapTagListener;
import com.brirefen.mengyin.chartlet.info.StickerInfo;

/**
 * 贴图下载完成监听
 *
 */
class ChartletImageListener implements BitmapTagListener {
	final EditActivity editActivity;
	final StickerInfo chartletItem;

	ChartletImageListener(EditActivity whichActivity,
			StickerInfo stickerInfo) {
		editActivity = whichActivity;
		chartletItem = stickerInfo;
	}

	@Override
	public void onLoadFailed(DataTagInfo dataTag, int errorCode) {
	}

	@Override
	public void onBitmapTagged(Bitmap bitmap, DataTagInfo dataTag) {
		if (dataTag.isCallback()) {
			chartletItem.setChartletBitmap(bitmap);
			editActivity.watermarkPanel.addPic(chartletItem);
		} else {
			ImageView imageView = (ImageView) editActivity.watermarkLayout
					.findViewWithTag(dataTag.getImageUrl());
			// findViewWithTag returns null when no view carries the URL tag, and in that case the
			// bitmap is dropped.
			if (null != imageView) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
