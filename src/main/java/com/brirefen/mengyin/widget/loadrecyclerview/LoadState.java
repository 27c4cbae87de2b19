/*
 * Stored in LoadRecyclerAdapter.state and read back through LoadStateHelper.getState.
 */
package com.brirefen.mengyin.widget.loadrecyclerview;

/**
 * 加载更多的状态：可加载、加载中、已到底
 */
public enum LoadState {
	Normal, Loading, TheEnd
}
