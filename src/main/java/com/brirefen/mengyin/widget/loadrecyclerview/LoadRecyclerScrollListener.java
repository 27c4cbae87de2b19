/*
 * Subclasses override onLoadMore. The check runs on every downward or zero scroll callback while
 * the list is at the bottom, so one arrival at the end can call onLoadMore several times.
 */
package com.brirefen.mengyin.widget.loadrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表到底（不能再向下滚）时调用 onLoadMore；内容不满一屏时布局后（dy 为 0）也会调用
 */
public class LoadRecyclerScrollListener extends RecyclerView.OnScrollListener {

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (dy >= 0 && recyclerView.getChildCount() > 0 && !recyclerView.canScrollVertically(1)) {
			onLoadMore(recyclerView);
		}
	}

	/**
	 * 子类在此请求下一页
	 */
	public void onLoadMore(View view) {
	}
}
