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
 * 公共标题栏：左侧返回按钮，居中标题，右侧图片按钮或文本按钮（由 HeaderTitleType 决定）
 */
public class HeaderLayout extends RelativeLayout implements View.OnClickListener {

	private final ImageView backView;
	private final TextView titleView;
	private final ImageView rightImageView;
	private final TextView rightTextView;

	private HeaderTitleType headerType = HeaderTitleType.TITLE_THREE_IMAGEVIEW;
	private HeaderBackClickListener backListener;
	private ClickCallback rightCallback;

	public HeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		int padding = DensityUtils.dipToPx(12);

		backView = new ImageView(context);
		backView.setPadding(padding, 0, padding, 0);
		backView.setOnClickListener(this);
		LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		backParams.addRule(ALIGN_PARENT_LEFT);
		addView(backView, backParams);

		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setSingleLine(true);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(CENTER_IN_PARENT);
		addView(titleView, titleParams);

		rightImageView = new ImageView(context);
		rightImageView.setPadding(padding, 0, padding, 0);
		rightImageView.setOnClickListener(this);
		rightImageView.setVisibility(GONE);
		LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		imageParams.addRule(ALIGN_PARENT_RIGHT);
		addView(rightImageView, imageParams);

		rightTextView = new TextView(context);
		rightTextView.setTextColor(Color.WHITE);
		rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		rightTextView.setGravity(Gravity.CENTER);
		rightTextView.setPadding(padding, 0, padding, 0);
		rightTextView.setOnClickListener(this);
		rightTextView.setVisibility(GONE);
		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		textParams.addRule(ALIGN_PARENT_RIGHT);
		addView(rightTextView, textParams);
	}

	/**
	 * 设置标题栏样式，决定右侧显示图片按钮还是文本按钮
	 */
	public void setHeaderType(HeaderTitleType headerType) {
		this.headerType = headerType;
		rightImageView.setVisibility(GONE);
		rightTextView.setVisibility(GONE);
	}

	/**
	 * 设置标题、返回按钮图片及返回监听
	 */
	public void setTitleAndBack(String title, int backResId, HeaderBackClickListener listener) {
		titleView.setText(title);
		backView.setImageResource(backResId);
		backListener = listener;
	}

	/**
	 * 右侧图片按钮（TITLE_THREE_IMAGEVIEW）
	 */
	public void setRightImageButton(int resId, ClickCallback callback) {
		rightImageView.setImageResource(resId);
		rightCallback = callback;
		if (headerType == HeaderTitleType.TITLE_THREE_IMAGEVIEW) {
			rightImageView.setVisibility(VISIBLE);
		}
	}

	/**
	 * 右侧文本按钮（TITLE_THREE_IMAGEVIEW_AND_TEXTVIEW）
	 */
	public void setRightTextButton(String text, ClickCallback callback) {
		rightTextView.setText(text);
		rightCallback = callback;
		if (headerType == HeaderTitleType.TITLE_THREE_IMAGEVIEW_AND_TEXTVIEW) {
			rightTextView.setVisibility(VISIBLE);
		}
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
