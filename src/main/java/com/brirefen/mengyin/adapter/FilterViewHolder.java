/*
 * Caches the frame, preview picture and name label of one filter row so getView can rebind a
 * recycled row without view lookups.
 */
package com.brirefen.mengyin.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * FilterAdapter适配器类的ViewHolder类
 */
class FilterViewHolder
{
	RelativeLayout selectedLayout;
	ImageView picture;
	TextView nameView;
	final FilterAdapter adapter;

	FilterViewHolder(FilterAdapter adapter)
	{
		this.adapter = adapter;
	}
}
