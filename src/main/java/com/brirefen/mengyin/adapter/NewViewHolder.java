/*
 * Caches the type title and watermark grid of one row in NewWatermarkAdapter.
 */
package com.brirefen.mengyin.adapter;

import android.widget.GridView;
import android.widget.TextView;

class NewViewHolder {

    TextView typeNameView; // 列名
    GridView gridView; // 水印列表

    final NewWatermarkAdapter owner;

    NewViewHolder(NewWatermarkAdapter owner) {
        this.owner = owner;
    }
}
