/*
 * Keeps one expanded flag and flips it on every click, moving the line limit between four lines
 * and no practical limit. The constructor applies the collapsed limit and registers the view as
 * its own click listener.
 */
package com.brirefen.mengyin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可展开的文字：默认显示4行并以省略号结尾，点击展开全部，再次点击收起
 */
public class ExpandableTextView extends EllipsizeText implements View.OnClickListener {

	private static final int COLLAPSED_LINES = 4;
	private boolean expanded;

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMaxLines(COLLAPSED_LINES);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		expanded = !expanded;
		// Integer.MAX_VALUE lifts the line limit in practice, so the whole text shows until the
		// next click restores four lines.
		setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
	}
}
