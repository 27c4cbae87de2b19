/*
 * Holds the widgets of one album row, found once when AlbumAdapter inflates the row and reused
 * while that view is recycled.
 */
package com.brirefen.mengyin.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class AlbumViewHolder {

	public AlbumViewHolder(AlbumAdapter adapter) {
		
		this.adapter = adapter;
	}

	final AlbumAdapter adapter;
	
	ImageView cover;
	TextView name;
	TextView count;
	TextView parentPath;
}
