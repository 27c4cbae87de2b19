/*
 * Shows the newest watermarks in a ListView and loads all of them in one request, with no paging.
 * The request uses paramProperty "all" and recommend type "02", adds the user id when the user is
 * logged in, and hands the list view to the adapter along with the request. With no network,
 * nothing is requested and the listener gets onHintChanged(0, 1).
 */
package com.brirefen.mengyin.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.adapter.NewWatermarkAdapter;
import com.brirefen.mengyin.callback.WatermarkListener;
import com.brirefen.mengyin.global.Constant.DisplayInfo;
import com.brirefen.mengyin.http.bean.request.RequestWatermarkInfo;
import com.brirefen.mengyin.util.DeviceUtils;
import com.brirefen.mengyin.util.PreferenceHelper;

/**
 * 水印Fragment-最新水印
 */
public class WatermarkNewFragment extends BaseFragment {
    /**
     * Null until onCreateView runs, and passed to the adapter on each load.
     */
    private ListView listView;//装水印的ListView
    private NewWatermarkAdapter adapter;
    private WatermarkListener fragmentCallback;

    public WatermarkNewFragment(WatermarkListener fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watermark_new, container, false);
        listView = (ListView) view.findViewById(R.id.lv_watermark_preview);
        // The adapter receives a third of the screen width. For example, a 1080-pixel-wide screen
        // passes 360.
        adapter = new NewWatermarkAdapter(getActivity(), DisplayInfo.widthPixels / 3, fragmentCallback);
        listView.setAdapter(adapter);
        // Offline, no request is made and the listener gets onHintChanged(0, 1) instead.
        if (DeviceUtils.isNetworkConnected()) loadData();
        else fragmentCallback.onHintChanged(0, 1);
        return view;
    }

    //加载集合数据
    public void loadData() {
        // Before onCreateView the adapter is null, so this call does nothing.
        if (adapter != null) {
            RequestWatermarkInfo requestWatermarkInfo = new RequestWatermarkInfo();
            requestWatermarkInfo.setParamProperty("all");
            requestWatermarkInfo.setRecommendType("02");
            PreferenceHelper preferenceHelper = new PreferenceHelper();
            // The user id is set only when the stored isLogin flag is true.
            if (preferenceHelper.getBoolean("isLogin")) {
                requestWatermarkInfo.setUserId(preferenceHelper.getInt("userId"));
            }
            adapter.loadWatermarks(requestWatermarkInfo, listView);
        }
    }

    //刷新页面
    public void resetState() {
        // Does nothing before the adapter exists; otherwise it calls the adapter's unlockAll.
        if (adapter != null) adapter.unlockAll();
    }

    //加载布局显示或隐藏
    public void setPageUnselected(boolean visible) {
        // Passes visible straight to the adapter, and does nothing before onCreateView.
        if (adapter != null) adapter.reloadUserWatermarks(visible);
    }
}
