/*
 * The adapter must be a LoadRecyclerAdapter, or the cast throws. The stored load state is left
 * unchanged.
 */
package com.brirefen.mengyin.widget.loadrecyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * 重新加载前复位RecyclerView：去掉底部视图并回到顶部
 */
public class LoadRecyclerViewHelper {

	public static void reset(RecyclerView recyclerView) {
		((LoadRecyclerAdapter) recyclerView.getAdapter()).setFooterView(null);
		recyclerView.scrollToPosition(0);
	}
}
