/*
 * Holds the one ImageView of an expression grid cell, kept as that view's tag.
 */
package com.brirefen.mengyin.adapter;

import android.widget.ImageView;

public final class ExpressionViewHolder {
	final ExpressionAdapter adapter;
	ImageView image;

	public ExpressionViewHolder(ExpressionAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
