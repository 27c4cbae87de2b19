/*
 * ProgressBar that draws a string centred over the bar. By default the string is the integer
 * percentage, rebuilt on each setProgress; setText can replace it until the next progress update.
 */
package com.brirefen.mengyin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.brirefen.mengyin.util.DensityUtils;

/**
 * @description 自定义的进度条，进度条中间可以显示一段文字
 */
public class CustomProgress extends ProgressBar {

	private String text;
	private Paint textPaint;

	private boolean showPercentText = true;
	private int textSize = DensityUtils.spToPx(14.0F);

	public CustomProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public CustomProgress(Context context) {
		super(context);
		initPaint();
	}

	public CustomProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	@Override
	public synchronized void setProgress(int progress) {
		int max = this.getMax();

		// With max at zero or below the call is ignored, so neither the text nor the bar changes.
		if (max > 0) {
			if (showPercentText)
				updateText(progress, max);
			super.setProgress(progress);
		}

	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		textPaint.setTextSize(textSize);
		if (!TextUtils.isEmpty(text)) {
			textPaint.getTextBounds(text, 0, text.length(), rect);
			// Bounds are relative to the baseline, so centerY is negative: for a 300x40 bar with
			// bounds x 0..80 and y -14..0, the text is drawn at (110, 27).
			int x = (getWidth() / 2) - rect.centerX();
			int y = (getHeight() / 2) - rect.centerY();
			canvas.drawText(text, x, y, textPaint);
		}
	}

	private void initPaint() {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
	}

	public void setTextColor(int color) {
		this.textPaint.setColor(color);
	}

	private void updateText(int progress, int max) {
		// Integer division truncates: 37 of 200 gives 3700 / 200 = 18, shown as "18%".
		text = String.valueOf(progress * 100 / max) + "%";
		invalidate();
	}

	public void setShowPercentText(boolean showPercentText) {
		this.showPercentText = showPercentText;
	}

	public boolean isShowPercentText() {
		return showPercentText;
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	public String getText() {
		return text;
	}

}
