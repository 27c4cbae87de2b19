/*
 * Handles the HTTP result of HotWatermarkAdapter.loadWatermarks by writing straight into that
 * adapter's fields. A non-empty reply either appends (for "load") or replaces the watermark list,
 * may reload the user's watermarks from the database, and redraws. An empty reply ends paging for
 * "load". For other requests it can switch the warehouse screen's page and sets the hint. A
 * failure sets the same hint as an empty non-load reply.
 */
package com.brirefen.mengyin.adapter;

import com.brirefen.mengyin.activity.WatermarkWarehouseActivity;
import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.database.dao.WatermarkDao;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.bean.request.RequestWatermarkInfo;
import com.brirefen.mengyin.http.bean.respond.RespondWatermarkInfo;
import com.brirefen.mengyin.net.ResponseListener;
import com.brirefen.mengyin.util.PreferenceHelper;

import java.util.ArrayList;

class HotWatermarkHttpCallback extends ResponseListener {

    final HotWatermarkAdapter owner;
    final RequestWatermarkInfo request;

    HotWatermarkHttpCallback(HotWatermarkAdapter owner, RequestWatermarkInfo request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onSuccess(String jsonStr) {
        super.onSuccess(jsonStr);

        // The reply body is parsed with the shared Gson instance; a null parse result would throw
        // at the next line.
        RespondWatermarkInfo info = Constant.gson.fromJson(jsonStr, RespondWatermarkInfo.class);

        if (info.getWatermarkList() != null && !info.getWatermarkList().isEmpty()) {

            // The list is created lazily, so the first successful reply is the one that allocates
            // it.
            if (owner.watermarks == null)
                owner.watermarks = new ArrayList<Watermark>();

            // Any non-"load" request replaces the list; "load" keeps the earlier pages and appends
            // after them.
            if (!"load".equals(request.getParamProperty()))
                owner.watermarks.clear();

            owner.watermarks.addAll(info.getWatermarkList());

            // The user list is re-read unless it is a non-null empty list and this is a "load"
            // request; an empty list is kept only while paging.
            if (owner.userWatermarks == null || !owner.userWatermarks.isEmpty() ||
                    !"load".equals(request.getParamProperty()))
                owner.userWatermarks =
                        new WatermarkDao().findWatermarksByUser(new PreferenceHelper().getInt("userId"), true);

            // Redraws after both lists are updated, so pages are bound against the fresh user
            // watermarks.
            owner.notifyDataSetChanged();

            // Paging listeners hear of a new page only after the adapter already holds it.
            if ("load".equals(request.getParamProperty()))
                owner.dataCallback.onPageLoaded();

        } else {

            // An empty "load" result calls onAllLoaded instead of changing pages or range.
            if ("load".equals(request.getParamProperty()))
                owner.dataCallback.onAllLoaded();
            else {
                // 仅在水印仓库界面首次加载时切换页面
                if ("init".equals(request.getParamProperty()) &&
                        owner.activity instanceof WatermarkWarehouseActivity) {

                    ((WatermarkWarehouseActivity) owner.activity).selectPage(1);
                }

                // Reports 0 for the hot list with a second value of 2, the same pair used on
                // failure.
                owner.loadCallback.onHintChanged(0, 2);
            }
        }
    }

    @Override
    public void onFailure(String errorStr) {
        super.onFailure(errorStr);

        // Failure leaves the current watermarks as they are and sets only the hint.
        owner.loadCallback.onHintChanged(0, 2);
    }
}
