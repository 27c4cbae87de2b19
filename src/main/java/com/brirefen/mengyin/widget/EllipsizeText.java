/*
 * TextView that shortens its own text with a trailing "..." to fit getMaxLines lines, measuring
 * candidates with StaticLayout at the current width, padding and line spacing. onTextChanged keeps
 * the full text and flags a pass, and onDraw runs that pass before drawing. Listeners are told
 * only when the ellipsized state flips.
 */
package com.brirefen.mengyin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 自定义的文字，会使文字显示省略号
 */
public class EllipsizeText extends TextView {

	private boolean needsEllipsize;
	private boolean settingText;
	private String originalText;
	private float spacingMult = 1;
	private float spacingAdd = 0;
	private boolean wasEllipsized;
	private final List<EllipsizeListener> listeners = new ArrayList<>();
	/**
	 * 0 means no limit was set through setMaxLines; getMaxLines then returns -1, else this value
	 * rather than the platform's. No initializer: it would run after the super constructor's
	 * setMaxLines for a layout's maxLines and undo it.
	 */
	private int maxLinesValue;

	public EllipsizeText(Context context) {
		super(context);
	}

	public EllipsizeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EllipsizeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setMaxLines(int maxLines) {
		super.setMaxLines(maxLines);
		maxLinesValue = maxLines;
		needsEllipsize = true;
	}

	@Override
	public int getMaxLines() {
		return maxLinesValue == 0 ? -1 : maxLinesValue;
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		this.spacingAdd = add;
		// Stored so buildLayout measures with the same spacing the view draws with.
		this.spacingMult = mult;
		super.setLineSpacing(add, mult);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
		super.onTextChanged(text, start, before, after);
		// settingText is true while ellipsize writes the shortened text, so that write neither
		// replaces originalText nor requests another pass.
		if (!settingText) {
			needsEllipsize = true;
			originalText = text.toString();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (needsEllipsize) {
			// Platform ellipsizing is turned off so it cannot cut the text a second time.
			super.setEllipsize(null);
			ellipsize();
		}
		super.onDraw(canvas);
	}

	private void ellipsize() {
		String workText = originalText;
		final int maxLines = getMaxLines();
		boolean ellipsized = false;
		if (maxLines != -1) {
			Layout layout = buildLayout(workText);
			if (layout.getLineCount() > maxLines) {
				// With maxLines 2 and the second line ending at index 38, the first 38 characters
				// are kept and trimmed. They are then shortened one character at a time until they
				// plus "..." fit in two lines.
				workText = originalText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
				layout = buildLayout(workText + "...");
				while (layout.getLineCount() > maxLines) {
					final int lastSpace = workText.length() - 1;
					// Stops once the text is empty, leaving only "...".
					if (lastSpace == -1) {
						break;
					}
					workText = workText.substring(0, lastSpace);
					layout = buildLayout(workText + "...");
				}
				workText = workText + "...";

				ellipsized = true;
			}
		}

		if (!workText.equals(getText())) {
			settingText = true;
			try {
				setText(workText);
				invalidate();
			} finally {
				settingText = false;
			}
		}

		needsEllipsize = false;
		if (ellipsized != wasEllipsized) {
			wasEllipsized = ellipsized;

			for (EllipsizeListener listener : listeners) {
				listener.onEllipsizeChanged(ellipsized);
			}
		}
	}

	private Layout buildLayout(String workText) {
		return new StaticLayout(workText, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, spacingMult, spacingAdd, false);
	}

}
