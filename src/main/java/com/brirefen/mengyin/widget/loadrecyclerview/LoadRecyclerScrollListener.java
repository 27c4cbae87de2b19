package com.brirefen.mengyin.widget.loadrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 向下滚动到底（不能再向下滚）时调用 onLoadMore
 */
public class LoadRecyclerScrollListener extends RecyclerView.OnScrollListener {

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (dy > 0 && !recyclerView.canScrollVertically(1)) {
			onLoadMore(recyclerView);
		}
	}

	/**
	 * 子类在此请求下一页
	 */
	public void onLoadMore(View view) {
	}
}
