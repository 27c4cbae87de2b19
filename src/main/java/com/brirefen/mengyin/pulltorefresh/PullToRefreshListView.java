/*
 * A PULL_UP container whose content is a CustomListView, with labels for loading more; a pull is
 * allowed only once the list's last row is fully on screen.
 */
package com.brirefen.mengyin.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.brirefen.mengyin.widget.CustomListView;

/**
 * 上拉加载更多的列表，内容视图为 CustomListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs, PULL_UP, "松开加载更多", "上拉加载更多", "正在加载...");
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new CustomListView(context);
	}

	/**
	 * 最后一项完整显示时可以上拉
	 */
	@Override
	protected boolean isReadyForPull() {
		ListView listView = getRefreshableView();
		int count = listView.getCount();
		// An empty list can always be pulled.
		if (count == 0) {
			return true;
		}
		// While the last item is not even partly visible, the pull is refused.
		if (listView.getLastVisiblePosition() < count - 1) {
			return false;
		}
		// With an 800px tall list, a last child whose bottom is at 810 blocks the pull, and one at
		// 800 allows it.
		return listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getHeight();
	}
}
