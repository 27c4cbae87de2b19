/*
 * Entity for table tb_watermark_widget, with one row per widget. Each row holds the widget's own
 * id and a watermark_id column with the same name and type as in tb_watermark. It also holds the
 * widget type, flags for delete, move and zoom, default image and text, text size, colour and
 * orientation, size, offsets and an assets-path flag. The flags and the colour are Strings rather
 * than booleans or ints, so readers compare or parse their text. Size, offsets and text size are
 * boxed Integers that may be null. The methods only store and return fields.
 */
package com.brirefen.mengyin.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 水印控件的类
 */
@Table(name="tb_watermark_widget")
public class WatermarkWidget  extends  EntityBase{
    /**
     * The widget's own id, separate from watermarkId below, whose column matches tb_watermark's
     * watermark_id.
     */
    @Column(column = "watermark_widget_id")
    private int watermarkWidgetId;

    @Column(column = "watermark_id")
    private int watermarkId;
    //水印的控件的类型
    @Column(column = "widget_type")
    private String widgetType;
    //是否可删除
    @Column(column = "is_delete")
    private String isDelete;
    // 是否可移动
    @Column(column = "is_move")
    private String isMove;
    //是否可缩放
    @Column(column = "is_zoom")
    private String isZoom;
    //默认的图片
    @Column(column = "default_image")
    private String defaultImage;
    //默认的文本
    @Column(column = "default_text")
    private String defaultText;
    //文本的大小
    @Column(column = "text_size")
    private Integer textSize;
    //文本的颜色
    @Column(column = "text_color")
    private String textColor;
    //文本的方向，横向，纵向

    @Column(column = "text_orientation")
    private String textOrientation;
    //控件的宽度
    @Column(column = "width")
    private Integer width;
    //控件的高度
    @Column(column = "height")
    private Integer height;
    //控件的水平偏移量
    @Column(column = "horizontal_offset")
    private Integer horizontalOffset;
    //控件的垂直偏移量
    @Column(column = "vertical_offset")
    private Integer verticalOffset;
    //是否是采用的资源
    @Column(column = "assets_Path")
    private boolean assetsPath;

    public int getWatermarkWidgetId() {
        return watermarkWidgetId;
    }

    public void setWatermarkWidgetId(int watermarkWidgetId) {
        this.watermarkWidgetId = watermarkWidgetId;
    }

    public int getWatermarkId() {
        return watermarkId;
    }

    public void setWatermarkId(int watermarkId) {
        this.watermarkId = watermarkId;
    }

    public String getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(String widgetType) {
        this.widgetType = widgetType;
    }

    /**
     * Returns the flag as stored text; nothing here converts it to a boolean, so a null or
     * unexpected value reaches the caller unchanged.
     */
    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getIsMove() {
        return isMove;
    }

    public void setIsMove(String isMove) {
        this.isMove = isMove;
    }

    public String getIsZoom() {
        return isZoom;
    }

    public void setIsZoom(String isZoom) {
        this.isZoom = isZoom;
    }

    public String getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    /**
     * A boxed value that is null until set; unboxing it to int without a check throws
     * NullPointerException.
     */
    public Integer getTextSize() {
        return textSize;
    }

    public void setTextSize(Integer textSize) {
        this.textSize = textSize;
    }

    /**
     * The colour is kept as a string, so it must be parsed before it can be used as a colour int;
     * this class does not check its format.
     */
    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTextOrientation() {
        return textOrientation;
    }

    /**
     * Accepts any string; nothing here limits it to a fixed set of orientations.
     */
    public void setTextOrientation(String textOrientation) {
        this.textOrientation = textOrientation;
    }

    /**
     * Width and height are nullable Integers, so check them before unboxing.
     */
    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    /**
     * Offsets, like width and height, are plain integers, and this class records no unit for them.
     */
    public Integer getHorizontalOffset() {
        return horizontalOffset;
    }

    public void setHorizontalOffset(Integer horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }

    public Integer getVerticalOffset() {
        return verticalOffset;
    }

    public void setVerticalOffset(Integer verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    /**
     * The column is spelled assets_Path, as in tb_watermark.
     */
    public boolean isAssetsPath() {
        return assetsPath;
    }

    public void setAssetsPath(boolean assetsPath) {
        this.assetsPath = assetsPath;
    }

    @Override
    public String toString() {
        // Strings appear in single quotes, and unset boxed Integers print as null.
        return "WatermarkWidget{" +
                "watermarkWidgetId=" + watermarkWidgetId +
                ", watermarkId=" + watermarkId +
                ", widgetType='" + widgetType + '\'' +
                ", isDelete='" + isDelete + '\'' +
                ", isMove='" + isMove + '\'' +
                ", defaultImage='" + defaultImage + '\'' +
                ", defaultText='" + defaultText + '\'' +
                ", textSize=" + textSize +
                ", textColor='" + textColor + '\'' +
                ", textOrientation='" + textOrientation + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", horizontalOffset=" + horizontalOffset +
                ", verticalOffset=" + verticalOffset +
                ", assetsPath=" + assetsPath +
                '}';
    }
}
