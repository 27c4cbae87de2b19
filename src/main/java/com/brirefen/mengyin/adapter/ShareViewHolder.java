/*
 * Holds the icon view of one share cell, stored as its tag.
 */
package com.brirefen.mengyin.adapter;

import android.widget.ImageView;

public final class ShareViewHolder {
	final ShareAdapter adapter;
	ImageView icon;

	public ShareViewHolder(ShareAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
