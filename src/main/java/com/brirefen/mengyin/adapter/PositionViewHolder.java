/*
 * Holds the name and image views of one position row, kept as that row's tag.
 */
package com.brirefen.mengyin.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class PositionViewHolder {
	final PositionAdapter adapter;
	ImageView image;
	TextView name;

	public PositionViewHolder(PositionAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
