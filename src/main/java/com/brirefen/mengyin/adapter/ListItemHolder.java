/*
 * Keeps the icon, text, save-path, arrow and line views of one menu row with its adapter.
 */
package com.brirefen.mengyin.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemHolder {

	final PersonalCenterMenuAdapter adapter;
	ImageView iconView;
	TextView textView;
	TextView savePathView;
	ImageView arrowView;
	ImageView lineView;

	ListItemHolder(PersonalCenterMenuAdapter adapter) {
		this.adapter = adapter;
	}

}
