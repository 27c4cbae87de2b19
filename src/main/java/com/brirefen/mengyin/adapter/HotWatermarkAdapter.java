/*
 * Shows hot watermarks in a RecyclerView where each item is a page of at most three watermarks,
 * drawn by a WatermarkGridAdapter. loadWatermarks sends an HTTP query whose
 * HotWatermarkHttpCallback fills the shared watermarks and userWatermarks fields and refreshes
 * this adapter. For a "load" request, the query resumes after the last watermark already held.
 * unlockAll and reloadUserWatermarks change the cached data in place and redraw.
 */
package com.brirefen.mengyin.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.callback.PanelListener;
import com.brirefen.mengyin.callback.WatermarkListener;
import com.brirefen.mengyin.database.dao.WatermarkDao;
import com.brirefen.mengyin.http.HttpRequests;
import com.brirefen.mengyin.http.bean.request.RequestWatermarkInfo;
import com.brirefen.mengyin.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门水印分页适配器，每页显示3个水印
 */
public class HotWatermarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;

    WatermarkListener loadCallback;
    PanelListener dataCallback;

    // 当前页面水印列表
    List<Watermark> watermarks;
    // 已有用户水印
    List<Watermark> userWatermarks;

    /**
     * Handed unchanged to each page's WatermarkGridAdapter as its column width.
     */
    private int columns;

    public HotWatermarkAdapter(Activity activity, int columns, WatermarkListener loadCallback, PanelListener dataCallback) {
        this.activity = activity;

        this.columns = columns;

        this.loadCallback = loadCallback;
        this.dataCallback = dataCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied from
        // a RecyclerView parent.
        return new HotViewHolder(this,
                LayoutInflater.from(activity).inflate(R.layout.adapter_watermark_hot, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Page position p takes indices 3p to 3p+2; with 7 watermarks, page 2 gets only index 6
        // because of the size check.
        List<Watermark> list = new ArrayList<>(); // 当前页所有水印基准数据
        for (int i = position * 3;
             i < position * 3 + 3 && watermarks.size() > i; i++)
            list.add(watermarks.get(i));

        // 获取GridView并设置适配器
        ((HotViewHolder)viewHolder).gridView.setAdapter(
                new WatermarkGridAdapter(activity, 0, columns, list, this.userWatermarks, loadCallback));
    }

    @Override
    public int getItemCount() {
        // Ceiling of size/3: 7 watermarks give 2 + 1 = 3 pages, 6 give exactly 2, and a null list
        // gives 0.
        return watermarks != null ?
                ((watermarks.size() / 3) + (watermarks.size() % 3 != 0 ? 1 : 0)) : 0;
    }

    /**
     * 分页加载水印的Item
     * @param request 查询条件
     */
    public void loadWatermarks(final RequestWatermarkInfo request) {

        // The callback keeps this request so it can tell an appending "load" apart from a
        // replacing query when the response arrives.
        HttpRequests requests = new HttpRequests(
                new HotWatermarkHttpCallback(this, request));

        // The hot list reports 0 as the first argument; the second is 0 here and 2 when the query
        // later ends empty or fails.
        loadCallback.onHintChanged(0, 0);

        // 加载更多时从当前最后一个水印之后开始查询
        if ("load".equals(request.getParamProperty()) && this.watermarks != null && !this.watermarks.isEmpty())
            request.setQueryId(watermarks.get(watermarks.size() - 1).getWatermarkId());

        // The response is handled in HotWatermarkHttpCallback, which mutates this adapter's
        // fields.
        requests.clientQueryWatermarkList(request);
    }

    /**
     * 整组解锁
     */
    public void unlockAll() {
        // Changes the unlock flag on the cached objects themselves, then redraws every page; a
        // null list would throw here.
        for (Watermark w : watermarks)
            w.setIsUnlock("1");

        this.notifyDataSetChanged();
    }

    /**
     * 刷新用户水印
     * @param refresh 是否刷新UI
     */
    public void reloadUserWatermarks(boolean refresh) {
        // The user list is passed to every page's grid adapter at bind time, so a refresh is
        // needed before existing pages show the new data.
        userWatermarks = new WatermarkDao().findWatermarksByUser(new PreferenceHelper().getInt("userId"), true);

        if (refresh)
            this.notifyDataSetChanged();
    }

}
