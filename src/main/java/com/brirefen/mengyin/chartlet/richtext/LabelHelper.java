/*
 * Renders text labels into bitmaps and keeps each TextChartletInfo's bitmap and view in step with
 * its text and selection. Every path builds a throwaway 14sp TextView from HTML text, with images
 * loaded by LabelImageGetter, and snapshots it through BitmapLoader. addLabel hands a new label to
 * ChartletManager, while setLabelText and toggleLabelBackground push the new bitmap into the
 * label's existing HSuperImageView.
 */
package com.brirefen.mengyin.chartlet.richtext;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.brirefen.mengyin.activity.EditActivity;
import com.brirefen.mengyin.chartlet.ChartletManager;
import com.brirefen.mengyin.chartlet.ChartletType;
import com.brirefen.mengyin.chartlet.info.TextChartletInfo;
import com.brirefen.mengyin.util.BitmapLoader;

public class LabelHelper {
	/**
	 * 文字标签处理类
	 */
	ChartletManager manager;
	public EditActivity activity;
	
	public LabelHelper(ChartletManager manager) {
		this.manager = manager;
		// Read from the manager at construction, so the manager's activity must already be set.
		this.activity = manager.activity;
	}
	
	public void addLabel(TextChartletInfo label) {
		// A new label is rendered with the selected background, whatever its selected flag says.
		Bitmap bitmap = renderLabel(label.getText(), label.getSelectedBackground(), label.getTextColor());
		if (bitmap != null) {
			label.setChartletBitmap(bitmap);
			label.setChartletType(ChartletType.LABEL);
			manager.addLabelView(label);
		}
	}
	
	private Bitmap renderLabel(String text, int backgroundRes, int textColor) {
		TextView textView = new TextView(activity);
		textView.setTextSize(14f);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextColor(textColor);
		textView.setBackgroundResource(backgroundRes);
		// The text is parsed as HTML, so img tags load asset images and characters such as < must
		// be escaped to appear literally.
		textView.setText(Html.fromHtml(text, new LabelImageGetter(this), null));
		return BitmapLoader.getInstance().createBitmapFromView(textView);
	}

	public void setLabelText(TextChartletInfo label, String text) {
		// Unchanged text is skipped. label.getText() must be non-null here.
		if (label != null && !label.getText().equals(text)) {
			boolean selected = label.isSelected();
			Bitmap bitmap = renderLabel(text, (selected ? 
					label.getSelectedBackground() : label.getNormalBackground()), label.getTextColor());
			if (bitmap != null) {
				label.setChartletBitmap(bitmap);
				// The text is stored only after rendering succeeds, so a null bitmap leaves the
				// old text and bitmap in place.
				label.setText(text);
				label.getSuperImageView().setBitmap(bitmap, 0);
			}
		}
	}	
	
	public void toggleLabelBackground(TextChartletInfo label) {
		// Null or empty text leaves the selected flag unchanged.
		if (label == null || TextUtils.isEmpty(label.getText())) {
			return;
		}
		int backgroundRes = 0;
		// The flag flips before rendering, so it changes even if the bitmap comes back null.
		if (label.isSelected()) {
			label.setSelected(false);
			backgroundRes = label.getNormalBackground();
		} else {
			label.setSelected(true);
			backgroundRes = label.getSelectedBackground();
		}
		
		Bitmap bitmap = renderLabel(label.getText(), backgroundRes, label.getTextColor());
		if (bitmap != null) {
			label.setChartletBitmap(bitmap);
			label.getSuperImageView().setBitmap(bitmap, 0);
		}
	}
}
