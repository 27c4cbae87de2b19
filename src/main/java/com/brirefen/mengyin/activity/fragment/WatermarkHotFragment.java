/*
 * Shows hot watermarks in a vertical RecyclerView, wrapped in a LoadRecyclerAdapter that supplies
 * the loading footer, and loads them page by page. The first request uses "init" and resets the
 * load state. WatermarkHotScrollListener then asks for further pages with "load".
 * WatermarkHotCallback sets the footer back to Normal or to TheEnd as the adapter reports its
 * progress. With no network, nothing is requested and the listener is told through onHintChanged.
 */
package com.brirefen.mengyin.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.adapter.HotWatermarkAdapter;
import com.brirefen.mengyin.callback.PanelListener;
import com.brirefen.mengyin.callback.WatermarkListener;
import com.brirefen.mengyin.global.Constant.DisplayInfo;
import com.brirefen.mengyin.http.bean.request.RequestWatermarkInfo;
import com.brirefen.mengyin.util.DeviceUtils;
import com.brirefen.mengyin.util.PreferenceHelper;
import com.brirefen.mengyin.widget.loadrecyclerview.LoadRecyclerAdapter;
import com.brirefen.mengyin.widget.loadrecyclerview.LoadRecyclerScrollListener;
import com.brirefen.mengyin.widget.loadrecyclerview.LoadRecyclerViewHelper;
import com.brirefen.mengyin.widget.loadrecyclerview.LoadState;
import com.brirefen.mengyin.widget.loadrecyclerview.LoadStateHelper;

/**
 * 水印Fragment-热门水印
 */
public class WatermarkHotFragment extends BaseFragment {
    /**
     * Package-private so the scroll listener and the callback can reach it. It is null until
     * onCreateView runs.
     */
    RecyclerView recyclerView;//装水印的RecyclerView
    private HotWatermarkAdapter adapter;
    private WatermarkListener fragmentCallback;
    /**
     * Both helpers are created together with the fragment, before any view exists, and keep a
     * reference to it.
     */
    private LoadRecyclerScrollListener scrollListener = new WatermarkHotScrollListener(this);
    private PanelListener adapterCallback = new WatermarkHotCallback(this);

    public WatermarkHotFragment(WatermarkListener fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watermark_hot, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rlv_watermark_preview);
        // The adapter receives a third of the screen width. For example, a 1080-pixel-wide screen
        // passes 360.
        adapter = new HotWatermarkAdapter(getActivity(), DisplayInfo.widthPixels / 3, fragmentCallback, adapterCallback);
        recyclerView.setAdapter(new LoadRecyclerAdapter(adapter));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnScrollListener(scrollListener);
        // Offline, no request is made and the listener gets onHintChanged(0, 1) instead.
        if (DeviceUtils.isNetworkConnected()) loadData("init");
        else fragmentCallback.onHintChanged(0, 1);
        return view;
    }

    //加载集合数据
    public void loadData(String paramProperty) {
        // Before onCreateView the adapter is null, so this call does nothing.
        if (adapter != null) {
            RequestWatermarkInfo requestWatermarkInfo = new RequestWatermarkInfo();
            requestWatermarkInfo.setParamProperty(paramProperty);
            requestWatermarkInfo.setRecommendType("01");
            PreferenceHelper preferenceHelper = new PreferenceHelper();
            // The user id is added only when the stored isLogin flag is true. Otherwise the
            // request carries no user id.
            if (preferenceHelper.getBoolean("isLogin")) {
                requestWatermarkInfo.setUserId(preferenceHelper.getInt("userId"));
            }
            adapter.loadWatermarks(requestWatermarkInfo);
            // Only the "init" load resets the recycler's load helper and sets the state to Normal.
            // A "load" call leaves the Loading footer for WatermarkHotCallback to change.
            if ("init".equals(paramProperty)) {
                LoadRecyclerViewHelper.reset(recyclerView);
                LoadStateHelper.setState(recyclerView, LoadState.Normal);
            }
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
