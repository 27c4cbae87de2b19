/*
 * Caches the name text and selection marker of one row in WatermarkTypeMenuAdapter.
 */
package com.brirefen.mengyin.adapter;

import android.view.View;
import android.widget.TextView;

public class TypeMenuViewHolder {

    public TextView nameView; // 类别名称
    public View selectionView; // 选中指示视图

    final WatermarkTypeMenuAdapter owner;

    public TypeMenuViewHolder(WatermarkTypeMenuAdapter owner) {
        this.owner = owner;
    }
}
