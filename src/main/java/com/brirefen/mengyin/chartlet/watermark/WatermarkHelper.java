/*
 * Renders watermark text into bitmaps and keeps each WatermarkInfo and its view in sync.
 * renderWatermark builds a TextView from the info's text, size, colour and optional font. For
 * layout type 02 it stacks one character per line, centred; otherwise it draws a padded single
 * line. It then snapshots the view with BitmapLoader. addWatermark renders once without a
 * background and hands the result to ChartletManager as a POSITION chartlet, while
 * updateWatermarkText re-renders after a text change and pushes the bitmap into the existing
 * HSuperImageView.
 */
package com.brirefen.mengyin.chartlet.watermark;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirefen.mengyin.activity.EditActivity;
import com.brirefen.mengyin.bean.WatermarkFont;
import com.brirefen.mengyin.chartlet.ChartletManager;
import com.brirefen.mengyin.chartlet.ChartletType;
import com.brirefen.mengyin.chartlet.info.WatermarkInfo;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.util.BitmapLoader;
import com.brirefen.mengyin.util.DensityUtils;

public class WatermarkHelper {

	public EditActivity activity;
	ChartletManager manager;
	
	public WatermarkHelper(ChartletManager manager) {
		this.manager = manager;
		this.activity = manager.activity;
	}
	
	public void addWatermark(WatermarkInfo watermark) {
		// create=true applies the full stored height, and no textLengths is needed on this path.
		Bitmap bitmap = renderWatermark(watermark, 0, true, null);
		if (bitmap != null) {
			watermark.setChartletBitmap(bitmap);
			watermark.setChartletType(ChartletType.POSITION);
			// Records that no background was drawn, so later updates also render without one.
			watermark.setBackground(0);
			manager.addPositionView(watermark);
		}
	}
	
	private Bitmap renderWatermark(WatermarkInfo watermark, int backgroundRes, boolean create, Point textLengths) {
		TextView textView = new TextView(activity);
		textView.setText(watermark.getText());
		textView.setTextSize(watermark.getTextSize());
		textView.setTextColor(Color.parseColor(watermark.getTextColor()));
		WatermarkFont font = watermark.getFont();
		if (font != null) {
			// Asset fonts resolve against the application's AssetManager; other URLs are read as
			// file-system paths.
			if (font.isAssetPath()) {
				textView.setTypeface(Typeface.createFromAsset(BaseApplication.baseInstance().getAssets(), font.getFontUrl()));
			} else {
				textView.setTypeface(Typeface.createFromFile(font.getFontUrl()));
			}
		}
		if ("02".equals(watermark.getLayoutType())) {
			textView.setGravity(Gravity.CENTER);
			// One em of width lets one character fit per line, so the text wraps into a vertical
			// column.
			textView.setEms(1);
			Point size = watermark.getSize();
			textView.setMinimumWidth(size.x);
			if (create) {
				textView.setMinimumHeight(size.y);
			} else if (textLengths != null) {
				if (textLengths.x > textLengths.y) {
					Paint paint = new Paint();
					Rect rect = new Rect();
					paint.getTextBounds(watermark.getText(), 0, 1, rect);
					int textHeight = rect.height();
					int height = size.y;
					height += size.y / 2;
					// The height is size.y plus half of size.y plus one glyph height, measured
					// from the first character with a fresh Paint, for each unit of difference.
					// For example, size.y 200, x 8, y 5 and a glyph of 20 give 200+100+60=360.
					height += (textLengths.x - textLengths.y) * textHeight;
					textView.setMinimumHeight(height);
					// The view's parent must be a RelativeLayout that has already been laid out.
					// The new y is parentHeight minus the grown height, so 1000-360 gives 640.
					int parentHeight = ((RelativeLayout)watermark.getSuperImageView().getParent()).getHeight();
					height = parentHeight - height;
					watermark.setPosition(new Point(watermark.getPosition().x, height));
				} else {
					textView.setMinimumHeight(size.y);
				}
			}
		} else {
			// Other layout types get 5dp padding on every side and stay on one line.
			final int padding = DensityUtils.dipToPx(5);
			textView.setPadding(padding, padding, padding, padding);
			textView.setSingleLine(true);
		}
		if (backgroundRes != 0) {
			textView.setBackgroundResource(backgroundRes);
		}
		return BitmapLoader.getInstance().createBitmapFromView(textView);
	}

	public void updateWatermarkText(WatermarkInfo watermark, String text, Point textLengths) {
		// getText() must be non-null, and unchanged text is skipped.
		if (watermark != null && !watermark.getText().equals(text)) {
			// The text is set before rendering, so it stays changed even if the bitmap comes back
			// null.
			watermark.setText(text);
			Bitmap bitmap = renderWatermark(watermark, watermark.getBackground(), false, textLengths);
			if (bitmap != null) {
				watermark.setChartletBitmap(bitmap);
				if (!watermark.isFixed()) {
					// Recentres a non-fixed watermark on position, which the vertical branch may
					// have just replaced.
					watermark.getSuperImageView().setCenter(watermark.getPosition());
				}
				watermark.getSuperImageView().setNeedTest(true);
				watermark.getSuperImageView().setBitmap(bitmap, 0);
			}
		}
	}	
	
}
