/*
 * Shows one tab of the watermark library: a type menu on the left and the watermarks grouped by
 * type name on the right. watermarkType picks the source: 2 requests the full list from the server
 * through WatermarkCallback, while 3 and 4 read the user's watermarks from the local database,
 * with 4 passing true to the query. Each list is grouped by groupByType into matching name and row
 * lists that feed the two adapters, and stateCallback.onHintChanged receives code 0 before a load
 * and 3 when there is nothing to show. setPageUnselected reloads types 3 and 4 into the existing
 * adapters; for other types it asks the watermark adapter to reload.
 */
package com.brirefen.mengyin.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView.OnScrollChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.adapter.WatermarkCommonAdapter;
import com.brirefen.mengyin.adapter.WatermarkTypeMenuAdapter;
import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.callback.WatermarkListener;
import com.brirefen.mengyin.database.dao.WatermarkDao;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.HttpRequests;
import com.brirefen.mengyin.http.bean.request.RequestWatermarkInfo;
import com.brirefen.mengyin.util.ListViewUtils;
import com.brirefen.mengyin.util.PreferenceHelper;
import com.brirefen.mengyin.widget.CustomListView;
import com.brirefen.mengyin.widget.CustomNestedScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 水印库Fragment
 */

public class WatermarkCommonFragment extends BaseFragment {
    CustomNestedScrollView previewScrollView;

    //左侧菜单ListView
    CustomListView typeMenuListView;
    ListView watermarkListView;
    //左侧菜单Adapter
    WatermarkTypeMenuAdapter typeMenuAdapter;
    //右侧水印Adapter
    private WatermarkCommonAdapter watermarkAdapter;
    //左侧菜单项点击事件
    private AdapterView.OnItemClickListener typeMenuItemClickListener = new WatermarkCommonItemClickListener(this);
    //右侧水印ScrollView滚动监听
    private OnScrollChangeListener scrollChangeListener = new WatermarkCommonScrollListener(this);
    //列表显示状态回调
    WatermarkListener stateCallback;
    //当前页面类型
    //2从服务器获取水印，3、4从本地数据库获取水印
    int watermarkType;
    /**
     * Filled from findWatermarksByUser(userId, true) and passed to the watermark adapter along
     * with the grouped rows.
     */
    private List<Watermark> watermarks;

    /**
     * stateCallback must be non-null, since every load path calls it.
     */
    public WatermarkCommonFragment(WatermarkListener stateCallback, int watermarkType) {
        this.stateCallback = stateCallback;
        this.watermarkType = watermarkType;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watermark_common, container,false);

        findViews(view);
        // Runs after findViews because showWatermarks writes to those views; for type 2 the data
        // arrives later through the callback.
        loadWatermarks();

        return view;
    }


    @SuppressWarnings("ConstantConditions")
    private void findViews(View view) {
        previewScrollView = (CustomNestedScrollView) view.findViewById(R.id.nsv_watermark_preview);
        typeMenuListView = (CustomListView) view.findViewById(R.id.lv_watermark_type_menu);
        watermarkListView = (ListView) view.findViewById(R.id.lv_watermark_list);
    }

     public void loadWatermarks() {
        // Any type other than 2, 3 or 4 loads nothing and shows no hint.
        if (watermarkType == 2) {
            requestWatermarkList();
        } else if (watermarkType == 3 ||
                watermarkType == 4) {
             loadLocalWatermarks();
        }
    }

    public void requestWatermarkList() {
        HttpRequests httpRequests = new HttpRequests(new WatermarkCallback(this));
        RequestWatermarkInfo queryWatermarkList = new RequestWatermarkInfo();
        queryWatermarkList.setParamProperty("all");
        PreferenceHelper prefs = new PreferenceHelper();
        // The user id is sent only when logged in; otherwise only the "all" property is set.
        if (prefs.getBoolean("isLogin")) {
            queryWatermarkList.setUserId(prefs.getInt("userId"));
        }
        // Code 0 is reported before the request is sent.
        stateCallback.onHintChanged(watermarkType, 0);
        httpRequests.clientQueryWatermarkList(queryWatermarkList);
    }

    /**
     * 从本地数据库获取数据，显示水印列表
     */
    private void loadLocalWatermarks() {
        PreferenceHelper prefs = new PreferenceHelper();
        // Type 3 needs a login; type 4 loads even without one, using whatever "userId" the
        // preferences hold.
        if (prefs.getBoolean("isLogin")
                || watermarkType == 4) {
            WatermarkDao watermarkDao = new WatermarkDao();
            List<Watermark> list;
            int userId = prefs.getInt("userId");
            if (watermarkType == 4) {
                list = watermarkDao.findWatermarksByUser(userId, true);
            } else {
                list = watermarkDao.findWatermarksByUser(userId, false);
            }
            // The lists are bound even when empty, so the adapters get null data, and code 3
            // follows at once.
            stateCallback.onHintChanged(watermarkType, 0);
            //显示水印
            showWatermarks(list);
            if (list == null || list.isEmpty()) {
                stateCallback.onHintChanged(watermarkType, 3);
            }
        } else {
            stateCallback.onHintChanged(watermarkType, 3);
        }
    }


    /**
     * 显示水印列表
     */
    void showWatermarks(List<Watermark> watermarks) {
        WatermarkCommonData watermarkData = groupByType(watermarks);
        // Reloaded on every call unless an earlier load returned an empty list, which is then
        // kept.
        if (this.watermarks == null || !this.watermarks.isEmpty()) {
            WatermarkDao watermarkDao = new WatermarkDao();
            int userId = new PreferenceHelper().getInt("userId");
            this.watermarks = watermarkDao.findWatermarksByUser(userId, true);
        }
        //组装adapter
        typeMenuAdapter = new WatermarkTypeMenuAdapter(getActivity(), watermarkData != null ? watermarkData.names : null);
        typeMenuListView.setAdapter(typeMenuAdapter);
        // Integer steps truncate: a 1080-pixel screen gives 1080/9=120, ×7=840, /2=420.
        int imageWidth = Constant.DisplayInfo.widthPixels / 9 * 7 / 2;
        watermarkAdapter = new WatermarkCommonAdapter(getActivity(), watermarkType, imageWidth,watermarkData != null ? watermarkData.rows : null,this.watermarks,stateCallback);
        watermarkListView.setAdapter(watermarkAdapter);
        // The list height is recomputed from its children after each adapter change.
        ListViewUtils.setListViewHeightBasedOnChildren(watermarkListView);

        typeMenuListView.setOnItemClickListener(typeMenuItemClickListener);
        //设置滚动监听
        previewScrollView.setOnScrollChangeListener(scrollChangeListener);

    }

    /**
     * Returns null for a null or empty list. Otherwise entries share a group when their type names
     * are equal, including null, and keep their input order inside it: types A, B, A give A:[w1,
     * w3] and B:[w2].
     */
    private WatermarkCommonData groupByType(List<Watermark> watermarks) {
        WatermarkCommonData watermarkData = null;
        if (watermarks != null && !watermarks.isEmpty()) {
            Map<String, List<Watermark>> map = new HashMap<>();
            for (Watermark w : watermarks) {
                List<Watermark> row;
                if (map.get(w.getWatermarkTypeName()) != null) {
                    row = map.get(w.getWatermarkTypeName());
                } else {
                    row = new ArrayList<>();
                }
                row.add(w);
                map.put(w.getWatermarkTypeName(), row);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            List<String> watermarkTypeNames = new ArrayList<>();
            // HashMap order decides the menu order, so it need not follow the input; names and
            // rows are added together and stay index-aligned.
            for (String key : map.keySet()) {
                Map<String, Object> rowMap = new HashMap<>();
                rowMap.put("watermarkType", key);
                rowMap.put("watermarks", map.get(key));
                rows.add(rowMap);
                watermarkTypeNames.add(key);
            }
            watermarkData = new WatermarkCommonData(this);
            watermarkData.rows = rows;
            watermarkData.names = watermarkTypeNames;
        }
        return watermarkData;
    }

    /**
     * Has no effect before the first showWatermarks creates the adapter.
     */
    public void resetState() {
        if (watermarkAdapter != null) {
            watermarkAdapter.unlockAll();
        }
    }

    /**
     * 更新水印信息
     */
    public void setPageUnselected(boolean isLike) {
        //重新加载用户水印
        if(watermarkType == 3 ||watermarkType == 4){
            stateCallback.onHintChanged(watermarkType, 0);

            WatermarkDao watermarkDao = new WatermarkDao();
            PreferenceHelper prefs = new PreferenceHelper();
            int userId = prefs.getInt("userId");
            List<Watermark>list;
            if(watermarkType == 4){
                list = watermarkDao.findWatermarksByUser(userId,true);
            }else{
                list = watermarkDao.findWatermarksByUser(userId,false);
            }

            WatermarkCommonData watermarkData;
            if (list != null && !list.isEmpty()) {
                watermarkData = groupByType(list);
            } else {
                stateCallback.onHintChanged(watermarkType, 3);
                // An empty result still gives a data object, so the adapters are passed its names
                // and rows.
                watermarkData = new WatermarkCommonData(this);
            }

            if(typeMenuAdapter != null){
                // isLike is passed straight through to both adapters, which are updated in place
                // rather than replaced.
                typeMenuAdapter.setTypeNames(isLike,watermarkData.names);
            }
            if(watermarkAdapter != null){
                watermarkAdapter.setGroups(isLike,watermarkData.rows);
            }
            ListViewUtils.setListViewHeightBasedOnChildren(watermarkListView);
        }else{
            // Types other than 3 and 4 keep their groups, and only the adapter's user watermarks
            // are reloaded.
            if (this.watermarkAdapter != null) {
                this.watermarkAdapter.reloadUserWatermarks(isLike);
            }
        }
    }



}
