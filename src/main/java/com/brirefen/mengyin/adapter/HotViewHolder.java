/*
 * Holds one page of the hot watermark list for HotWatermarkAdapter, caching that page's GridView
 * so binding can simply swap its adapter.
 */
package com.brirefen.mengyin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.brirefen.mengyin.R;

class HotViewHolder extends RecyclerView.ViewHolder {

    GridView gridView;

    final HotWatermarkAdapter owner;

    // 创建一个ViewHolder，缓存其中的GridView
    public HotViewHolder(HotWatermarkAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        // Looked up once per created holder; onBindViewHolder relies on this view being present in
        // adapter_watermark_hot.
        gridView = (GridView) itemView.findViewById(R.id.gv_watermark_list);
    }
}
