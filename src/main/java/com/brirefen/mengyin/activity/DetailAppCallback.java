/*
 * Parses the app-detail response and, when it holds an app, stores it on the detail activity and
 * redraws the screen.
 */
package com.brirefen.mengyin.activity;

import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.bean.respond.RespondAppDetail;
import com.brirefen.mengyin.net.ResponseListener;

class DetailAppCallback extends ResponseListener {
    final DiscoveryDetailActivity activity;

    DetailAppCallback(DiscoveryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        RespondAppDetail respondAppDetail = Constant.gson.fromJson(responseInfo, RespondAppDetail.class);
        // The assignment happens inside the condition, so appInfo is overwritten whenever the
        // response parsed, but bindAppInfo runs only for a non-null app.
        if (respondAppDetail != null && (activity.appInfo = respondAppDetail.getApp()) != null) {
            activity.bindAppInfo();
        }
    }
}
