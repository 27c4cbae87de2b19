/*
 * Receives paging events from the hot watermark adapter and updates the load footer of the
 * recycler view. A finished page sets the state back to Normal so more can be loaded. The final
 * page shows the TheEnd footer, which stops further requests from the scroll listener.
 */
package com.brirefen.mengyin.activity.fragment;

import com.brirefen.mengyin.callback.PanelListener;
import com.brirefen.mengyin.widget.loadrecyclerview.LoadState;
import com.brirefen.mengyin.widget.loadrecyclerview.LoadStateHelper;

class WatermarkHotCallback implements PanelListener{
    final WatermarkHotFragment fragment;

    WatermarkHotCallback(WatermarkHotFragment fragment){
        this.fragment= fragment;
    }

    @Override
    public void onPageLoaded() {
        LoadStateHelper.setState(fragment.recyclerView, LoadState.Normal);
    }

    @Override
    public void onAllLoaded() {
        LoadStateHelper.showFooter(fragment.getActivity(), fragment.recyclerView, LoadState.TheEnd, null);
    }
}
