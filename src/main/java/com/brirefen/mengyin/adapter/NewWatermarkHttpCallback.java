/*
 * Turns the HTTP result of NewWatermarkAdapter.loadWatermarks into per-type groups. Watermarks are
 * bucketed by type name into a HashMap and rebuilt as the adapter's list of
 * "watermarkType"/"watermarks" maps, replacing any earlier groups. Where needed, the user's
 * watermarks are reloaded from the database. The adapter is then redrawn, and the ListView's
 * height is set to fit its children. An empty reply or a failure sets the new list's hint, and an
 * empty "init" reply on the warehouse screen also switches it to page 2.
 */
package com.brirefen.mengyin.adapter;

import android.widget.ListView;

import com.brirefen.mengyin.activity.WatermarkWarehouseActivity;
import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.database.dao.WatermarkDao;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.bean.request.RequestWatermarkInfo;
import com.brirefen.mengyin.http.bean.respond.RespondWatermarkInfo;
import com.brirefen.mengyin.net.ResponseListener;
import com.brirefen.mengyin.util.ListViewUtils;
import com.brirefen.mengyin.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class NewWatermarkHttpCallback extends ResponseListener {

    final NewWatermarkAdapter owner;
    final RequestWatermarkInfo request;
    final ListView listView;

    NewWatermarkHttpCallback(NewWatermarkAdapter owner, RequestWatermarkInfo request, ListView listView) {
        this.owner = owner;
        this.request = request;
        this.listView = listView;
    }

    @Override
    public void onSuccess(String jsonStr) {
        super.onSuccess(jsonStr);

        // Parsed with the shared Gson instance; the groups are rebuilt only when the list is
        // non-empty.
        RespondWatermarkInfo info = Constant.gson.fromJson(jsonStr, RespondWatermarkInfo.class);

        if (info.getWatermarkList() != null && !info.getWatermarkList().isEmpty()) {

            // 水印数据分组列表
            Map<String, List<Watermark>> groupMap = new HashMap<String, List<Watermark>>();
            // Watermarks keep their response order within a type; for example, types A, B, A give
            // A = [1st, 3rd] and B = [2nd].
            for (Watermark w : info.getWatermarkList()) {

                List<Watermark> watermarkList;

                // A type's list is created the first time that type name is seen and reused after
                // that.
                if (groupMap.get(w.getWatermarkTypeName()) != null)
                    watermarkList = groupMap.get(w.getWatermarkTypeName());
                else
                    watermarkList = new ArrayList<Watermark>();

                watermarkList.add(w);
                groupMap.put(w.getWatermarkTypeName(), watermarkList);
            }

            // Groups follow HashMap key order, not the order the types first appear in the
            // response.
            owner.groups = new ArrayList<Map<String, Object>>();
            for (String key : groupMap.keySet()) {

                Map<String, Object> groupItem = new HashMap<String, Object>();
                groupItem.put("watermarkType", key);
                groupItem.put("watermarks", groupMap.get(key));

                owner.groups.add(groupItem);
            }

            // A non-null empty user list is kept; a null or non-empty one is re-read for the
            // stored userId.
            if (owner.userWatermarks == null || !owner.userWatermarks.isEmpty()) {
                // 获取用户水印列表
                owner.userWatermarks = new WatermarkDao().findWatermarksByUser(
                        new PreferenceHelper().getInt("userId"), true);
            }

            // 刷新列表并重新计算ListView高度
            owner.notifyDataSetChanged();
            // Runs after notifyDataSetChanged, so the measured height reflects the new rows.
            ListViewUtils.setListViewHeightBasedOnChildren(listView);

        } else {

            // 仅在水印仓库界面首次加载时切换页面
            if ("init".equals(request.getParamProperty()) &&
                    owner.activity instanceof WatermarkWarehouseActivity) {
                ((WatermarkWarehouseActivity) owner.activity).selectPage(2);
            }

            // The previous groups are left in place, and only the hint is changed to 2 for list 1.
            owner.loadCallback.onHintChanged(1, 2);
        }

    }

    @Override
    public void onFailure(String errorStr) {
        super.onFailure(errorStr);

        // Same hint as an empty result, so the UI cannot tell a failure from an empty reply.
        owner.loadCallback.onHintChanged(1, 2);
    }
}
