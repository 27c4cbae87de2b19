/*
 * Builds a title bar entirely in code. The constructor adds four children in a fixed order; every
 * child except the title is a full-height padded button that sends its clicks to one shared
 * handler. Both right-hand buttons sit on the right edge and share a single callback field, so
 * whichever right-button setter runs last decides what a right-side click does. Callers set the
 * title, back icon and back listener through setTitleAndBack, then reveal one right button through
 * its setter. Clicks on any button other than back go to the right callback.
 */
package com.brirefen.mengyin.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirefen.mengyin.util.DensityUtils;

/**
 * 公共标题栏：左侧返回按钮，居中标题，右侧图片按钮或文本按钮（子视图依次为返回、标题、右图、右文）
 */
public class HeaderLayout extends RelativeLayout implements View.OnClickListener {

	private final ImageView backView;
	private final TextView titleView;
	private final ImageView rightImageView;
	private final TextView rightTextView;

	private HeaderBackClickListener backListener;
	private ClickCallback rightCallback;

	public HeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		backView = new ImageView(context);
		addButton(backView, ALIGN_PARENT_LEFT);

		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setSingleLine(true);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(CENTER_IN_PARENT);
		addView(titleView, titleParams);

		rightImageView = new ImageView(context);
		addButton(rightImageView, ALIGN_PARENT_RIGHT);

		rightTextView = new TextView(context);
		rightTextView.setTextColor(Color.WHITE);
		rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		rightTextView.setGravity(Gravity.CENTER);
		addButton(rightTextView, ALIGN_PARENT_RIGHT);
		// Hides both right buttons, so a new bar shows only back and title until
		// setRightImageButton or setRightTextButton is called.
		setHeaderType(HeaderTitleType.TITLE_THREE_IMAGEVIEW);
	}

	// 全高、左右留白的按钮，点击交给onClick
	private void addButton(View button, int rule) {
		// Converts 12 dp to pixels for the side padding only; vertical padding stays 0, so the
		// MATCH_PARENT height is the whole touch area.
		int padding = DensityUtils.dipToPx(12);
		button.setPadding(padding, 0, padding, 0);
		button.setOnClickListener(this);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(rule);
		addView(button, params);
	}

	/**
	 * 设置标题栏样式：先隐藏右侧按钮，随后的setRightImageButton或setRightTextButton显示其一
	 */
	public void setHeaderType(HeaderTitleType headerType) {
		rightImageView.setVisibility(GONE);
		rightTextView.setVisibility(GONE);
	}

	/**
	 * 设置标题、返回按钮图片及返回监听
	 */
	public void setTitleAndBack(String title, int backResId, HeaderBackClickListener listener) {
		titleView.setText(title);
		backView.setImageResource(backResId);
		// A null listener is allowed; onClick checks it before calling.
		backListener = listener;
	}

	/**
	 * 右侧图片按钮（TITLE_THREE_IMAGEVIEW）
	 */
	public void setRightImageButton(int resId, ClickCallback callback) {
		rightImageView.setImageResource(resId);
		// Overwrites any callback set through setRightTextButton, because both right buttons share
		// rightCallback.
		rightCallback = callback;
		rightImageView.setVisibility(VISIBLE);
	}

	/**
	 * 右侧文本按钮（TITLE_THREE_IMAGEVIEW_AND_TEXTVIEW）
	 */
	public void setRightTextButton(String text, ClickCallback callback) {
		rightTextView.setText(text);
		rightCallback = callback;
		rightTextView.setVisibility(VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v == backView) {
			if (backListener != null) {
				backListener.onClick();
			}
		} else if (rightCallback != null) {
			rightCallback.onClick();
		}
	}
}
