/*
 * Caches the frame and preview picture of one label row, set once at inflation and read back from
 * the view tag.
 */
package com.brirefen.mengyin.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * LabelAdapter适配器类的ViewHolder类
 */
class LabelViewHolder
{
	RelativeLayout selectedLayout;
	ImageView picture;
	final LabelAdapter adapter;

	LabelViewHolder(LabelAdapter adapter)
	{
		this.adapter = adapter;
	}
}
