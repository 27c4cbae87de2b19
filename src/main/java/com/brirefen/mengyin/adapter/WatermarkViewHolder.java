/*
 * Holds the selection frame and picture of one watermark preview cell, stored as that cell's tag.
 */
package com.brirefen.mengyin.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * <p>
 * Classname: WaterMarkViewHolder
 * </p>
 * 
 */
class WatermarkViewHolder {
	
	final WatermarkPreviewAdapter adapter;
	RelativeLayout selectedFrame;
	ImageView picture;

	WatermarkViewHolder(WatermarkPreviewAdapter adapter) {
		this.adapter = adapter;
	}

}
