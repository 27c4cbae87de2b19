/*
 * Forwards every text change to CustomEditText.updateDrawables from onTextChanged, so the icons
 * follow the text on each edit. The before and after callbacks do nothing.
 */
package com.brirefen.mengyin.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入内容改变时更新 CustomEditText 的清除和搜索图标
 */
class SearchTextWatcher implements TextWatcher {
	final CustomEditText editText;

	SearchTextWatcher(CustomEditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		editText.updateDrawables();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
