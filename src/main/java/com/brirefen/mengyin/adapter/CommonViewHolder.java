/*
 * Caches the views of one category row in WatermarkCommonAdapter so that a recycled row can be
 * rebound without repeated findViewById calls.
 */
package com.brirefen.mengyin.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CommonViewHolder {
    TextView typeNameView; // 类型名称视图
    ImageView clearView; // 清空按钮视图
    ViewPager viewPager; // 列表视图
    LinearLayout dotsLayout; // 指示点容器
    View divider; // 右侧分界线

    /**
     * The adapter that created this holder; getView fills the view fields and stores the holder as
     * the row's tag.
     */
    final WatermarkCommonAdapter adapter;

    CommonViewHolder(WatermarkCommonAdapter adapter) {
        this.adapter = adapter;
    }
}
