/*
 * EditText that shows a search icon on the left while empty and a clear icon on the right once
 * text exists, as chosen by the public flags, and empties itself when a touch ends over the
 * right-hand icon. Every constructor loads the icons and runs updateDrawables while both flags are
 * still false. Callers therefore set the flags and then call updateDrawables or refreshDrawables.
 */
package com.brirefen.mengyin.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.util.BitmapHelper;

/**
 * @see SearchTextWatcher
 * @description 可显示清除图标和搜索图标的输入框
 */
public class CustomEditText extends EditText {

	private Context context;

	// icons
	private Drawable clearIcon;
	private Drawable searchIcon;

	public boolean showClear;
	public boolean showSearch;

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		this.context = context;
		initDrawables();
	}

	public CustomEditText(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.context = context;
		initDrawables();
	}

	public CustomEditText(Context context) {

		super(context);
		this.context = context;
		initDrawables();
	}


	public void addSearchListener() {

		addTextChangedListener(new SearchTextWatcher(this));
	}

	/**
	 * @description 根据输入内容以及showClear和showSearch的设置更新图标
	 *              <pre>
	 * 若想同时显示两个图标，就同时设置这两个属性为true，若只想显示其中一个， 就只设置其中一个属性为true即可
	 *             </pre>
	 */
	public void updateDrawables() {
		// Empty: all icons are removed, then the search icon is restored if showSearch. With text
		// and only showSearch set, neither branch matches and the icons stay as they were.
		if (length() < 1) {
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			if (showSearch) {
				setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null);

			}
		} else {
			if (showClear && showSearch) {
				setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, clearIcon, null);
			} else if (showClear && !showSearch) {
				setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
			}
		}
	}

	/**
	 * @description 刷新所有图标的状态
	 */
	public void refreshDrawables() {
		// Each call replaces all four drawables; the two tests exclude each other, so at most one
		// applies.
		if (showClear && this.getText().length() > 0) {
			setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
		}

		if (showSearch && this.getText().length() < 1) {
			setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null);
		}

	}

	private void initDrawables() {
		clearIcon = BitmapHelper.getInstance().getResourceDrawable(R.drawable.editext_delete);
		searchIcon = BitmapHelper.getInstance().getResourceDrawable(R.drawable.search);
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		updateDrawables();

	}

	@Override
	protected void finalize() throws Throwable {

		super.finalize();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (clearIcon != null) {

			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Accepts the right drawable plus its padding: width 500, padding 10 and total
				// padding 60 give x between 440 and 490. With no right drawable, both paddings are
				// equal and nothing matches.
				boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight())) && (event.getX() < (getWidth() - getPaddingRight()));
				if (isInnerWidth) {
					this.setText("");
				}
			}
		}
		return super.onTouchEvent(event);
	}
}
