/*
 * Holds the folder-name text view of one save-path row, stored as its tag.
 */
package com.brirefen.mengyin.adapter;

import android.widget.TextView;

/**
 *
 * <p>
 * Classname: SavePathViewHolder
 * </p>
 *
 */
class SavePathViewHolder {
	final SavePathAdapter adapter;
	TextView nameView;

	SavePathViewHolder(SavePathAdapter adapter) {
		this.adapter = adapter;
	}

}
