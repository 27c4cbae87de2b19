/*
 * Holds the watermark category data for a WatermarkCommonFragment: per-category rows and category
 * names. Both are public, and the constructor leaves them unset.
 */
package com.brirefen.mengyin.activity.fragment;

import java.util.List;
import java.util.Map;

class WatermarkCommonData{
    final WatermarkCommonFragment fragment;
    /**
     * 水印分类对应的数据
     */
    public List<Map<String, Object>> rows;
    /**
     * 水印分类的名称
     */
    public List<String> names;

    WatermarkCommonData(WatermarkCommonFragment fragment){
        this.fragment= fragment;
    }
}
