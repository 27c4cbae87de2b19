package com.brirefen.mengyin.chartlet;

/**
 * 贴图类型枚举
 * */
public enum ChartletType {
    /**
     * 贴图
     * */
    PIC,
    /**
     * 对话框
     * */
    DIALOG,
    /**
     * 标签
     * */
    LABEL,
    /**
     * 位置水印
     * */
    POSITION,
}
