/*
 * Handles the discovery advert-list response for both the first load and later paged requests,
 * told apart by loadType. On success, an empty page either marks the screen as having no data
 * (first load) or appends an end-of-list footer, and pull-to-refresh is switched off. A non-empty
 * page is appended to the adapter. On failure, the first load shows the fail state and a later
 * load shows a toast.
 */
package com.brirefen.mengyin.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.bean.respond.RespondDiscoveryAdList;
import com.brirefen.mengyin.net.ResponseListener;
import com.brirefen.mengyin.util.DensityUtils;
import com.brirefen.mengyin.viewstate.ViewState;
import com.brirefen.mengyin.widget.CustomListView;

class DiscoveryAdCallback extends ResponseListener {
    final DiscoveryActivity activity;
    final String loadType;

    DiscoveryAdCallback(DiscoveryActivity activity, String loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onSuccess(String responseInfo) {
        // The refresh indicator is stopped before anything else, on both success and failure.
        activity.listView.onRefreshComplete();

        RespondDiscoveryAdList respondDiscoveryAdList = Constant.gson.fromJson(responseInfo, RespondDiscoveryAdList.class);
        if (respondDiscoveryAdList.getAdvertisementList() == null || respondDiscoveryAdList.getAdvertisementList().isEmpty()) {
            if ("init".equals(loadType)) {
                activity.viewStateManager.setViewState(ViewState.NoData);
            } else {
                // The footer layout is cast to a LinearLayout, and its children 0 and 2 each get a
                // 10 dp margin on every side, converted to pixels.
                View footerView = LayoutInflater.from(activity).inflate(R.layout.footer_to_end, null);

                LinearLayout linearLayout = (LinearLayout) footerView;
                int margin = DensityUtils.dipToPx(10.0F);
                View leftView = linearLayout.getChildAt(0);
                View rightView = linearLayout.getChildAt(2);
                LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) leftView.getLayoutParams();
                LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) rightView.getLayoutParams();

                leftParams.setMargins(margin, margin, margin, margin);
                rightParams.setMargins(margin, margin, margin, margin);

                CustomListView customListView = (CustomListView) activity.listView.getRefreshableView();
                customListView.addFooterView(footerView);
            }
            // With no more data, pulling is disabled so no further page requests are started.
            activity.listView.setPullToRefreshEnabled(false);
        } else {
            if ("init".equals(loadType)) {
                activity.viewStateManager.setViewState(ViewState.Success);
            }

            activity.listView.setPullToRefreshEnabled(true);
            // Pages are appended rather than replaced, so the adapter's last id, read by
            // DiscoveryLoadRunnable, drives the next request.
            activity.adapter.addData(respondDiscoveryAdList.getAdvertisementList());
        }
    }

    @Override
    public void onFailure(String error) {
        activity.listView.onRefreshComplete();

        if ("init".equals(loadType)) {
            activity.viewStateManager.setViewState(ViewState.Fail);
        } else {
            activity.showToastMessage(activity.getString(R.string.load_fail));
        }
    }
}
