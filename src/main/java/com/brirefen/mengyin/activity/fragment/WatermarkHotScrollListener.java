/*
 * Asks for the next page of hot watermarks when the recycler view reaches its end, unless a load
 * is already running or every page has been loaded.
 */
package com.brirefen.mengyin.activity.fragment;

import android.view.View;

import com.brirefen.mengyin.widget.loadrecyclerview.LoadRecyclerScrollListener;
import com.brirefen.mengyin.widget.loadrecyclerview.LoadState;
import com.brirefen.mengyin.widget.loadrecyclerview.LoadStateHelper;

class WatermarkHotScrollListener extends LoadRecyclerScrollListener {
    final WatermarkHotFragment fragment;

    WatermarkHotScrollListener(WatermarkHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(View view) {
        super.onLoadMore(view);
        LoadState loadState = LoadStateHelper.getState(fragment.recyclerView);
        // Skipping Loading avoids duplicate requests, and skipping TheEnd avoids requests after
        // the last page. The Loading footer is shown before loadData, so it already guards the
        // next scroll event.
        if (loadState != LoadState.Loading && loadState != LoadState.TheEnd) {
            LoadStateHelper.showFooter(fragment.getActivity(), fragment.recyclerView, LoadState.Loading, null);
            fragment.loadData("load");
        }
    }
}
