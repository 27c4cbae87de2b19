/*
 * Lists new watermarks as rows of one type each: a title over a three-column grid. loadWatermarks
 * queries the server, and NewWatermarkHttpCallback fills the groups and userWatermarks fields,
 * redraws, and resizes the given ListView. Each group is a map with the keys "watermarkType" (the
 * title) and "watermarks" (its list). unlockAll and reloadUserWatermarks change these cached lists
 * in place and redraw.
 */
package com.brirefen.mengyin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.callback.WatermarkListener;
import com.brirefen.mengyin.database.dao.WatermarkDao;
import com.brirefen.mengyin.http.HttpRequests;
import com.brirefen.mengyin.http.bean.request.RequestWatermarkInfo;
import com.brirefen.mengyin.util.PreferenceHelper;

import java.util.List;
import java.util.Map;

public class NewWatermarkAdapter extends BaseAdapter {

    Activity activity;

    /**
     * Shared with every grid adapter this creates, and told about loading hints with 1 as its
     * first argument.
     */
    WatermarkListener loadCallback;

    // 用户的已有水印列表
    List<Watermark> userWatermarks;
    // 水印分组信息
    List<Map<String, Object>> groups;

    /**
     * Passed to each WatermarkGridAdapter; the grid's column count itself is fixed at 3 in
     * getView.
     */
    private int columns;

    public NewWatermarkAdapter(Activity activity, int columns, WatermarkListener loadCallback) {
        this.activity = activity;

        this.columns = columns;

        this.loadCallback = loadCallback;
    }

    @Override
    public int getCount() {
        // Stays 0 until a successful response has built the groups.
        return this.groups != null ? groups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.groups != null ? groups.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NewViewHolder holder;

        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in the tag is reused.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.adapter_watermark_new, null);

            holder = new NewViewHolder(this);

            holder.typeNameView = (TextView) convertView.findViewById(R.id.tv_watermark_type_name); // 列名
            holder.gridView = (GridView) convertView.findViewById(R.id.gv_watermark_list); // 水印列表

            convertView.setTag(holder);
        } else {
            holder = (NewViewHolder) convertView.getTag();
        }

        // 类别名称
        String typeName = groups.get(position).get("watermarkType").toString();
        // The row text is whatever object the group map holds under "watermarkType", turned into a
        // string.
        holder.typeNameView.setText(typeName);

        // 获取当前分类下的水印列表
        List<Watermark> watermarkList = (List<Watermark>)groups.get(position).get("watermarks");

        // 获取GridView视图并设置适配器
        holder.gridView.setNumColumns(3);
        // A new grid adapter is built on every bind, using type 1 and the user list as it is at
        // this moment.
        holder.gridView.setAdapter(
                new WatermarkGridAdapter(activity, 1, columns, watermarkList, userWatermarks, loadCallback));

        return convertView;
    }

    /**
     * 加载水印列表
     * @param request 查询条件
     * @param listView 加载完成后重新计算高度的列表
     */
    public void loadWatermarks(final RequestWatermarkInfo request, final ListView listView) {

        // The ListView goes to the callback, which recomputes its height once the rows change.
        HttpRequests requests = new HttpRequests(
                new NewWatermarkHttpCallback(this, request, listView));

        // Sets the hint for the new list before the request goes out.
        loadCallback.onHintChanged(1, 0);

        requests.clientQueryWatermarkList(request);
    }

    /**
     * 整组解锁
     */
    public void unlockAll() {
        // Throws if called before any successful load, because groups is still null then.
        for (Map<String, Object> map : groups) {
            List<Watermark> list = (List<Watermark>) map.get("watermarks");
            for (Watermark w : list)
                w.setIsUnlock("1");
        }

        this.notifyDataSetChanged();
    }

    /**
     * 刷新用户水印
     * @param refresh 是否刷新UI
     */
    public void reloadUserWatermarks(boolean refresh) {
        // Rows pick up the new user list only when they are bound again, so the refresh flag
        // decides whether that happens now.
        userWatermarks = new WatermarkDao().findWatermarksByUser(new PreferenceHelper().getInt("userId"), true);

        if (refresh)
            this.notifyDataSetChanged();
    }

}
