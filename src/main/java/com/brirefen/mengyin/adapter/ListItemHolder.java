package com.brirefen.mengyin.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's views so findViewById runs once per inflated row.
 */
class ListItemHolder {

	final PersonalCenterMenuAdapter adapter;
	ImageView icon;
	TextView nameView;
	TextView countView;
	ImageView thumbnail;
	ImageView checkIcon;

	ListItemHolder(PersonalCenterMenuAdapter adapter) {
		this.adapter = adapter;
	}

}
