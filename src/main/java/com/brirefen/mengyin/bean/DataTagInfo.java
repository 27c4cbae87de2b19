/*
 * Tag object for an image item, holding its group and child positions, the image address, whether
 * that address points into assets, whether binding it as a background calls back, and a loading
 * placeholder value.
 */
package com.brirefen.mengyin.bean;

public class DataTagInfo {
    /**
     * Both positions are stored as given, with no range check, so negative values pass through.
     */
    private int groupPosition;
    private int childPosition;
    private String imageUrl;
    private boolean assetsPath; // 数据来源，默认：否
    private boolean callback;// img绑定背景时，是否回调。默认：否
    private int onLoadingImage;// 加载默认图片

    /**
     * Sets only the first four fields; callback stays false and onLoadingImage stays 0 until their
     * setters are called.
     */
    public DataTagInfo(int groupPosition, int childPosition, String imageUrl, boolean assetsPath) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.imageUrl = imageUrl;
        this.assetsPath = assetsPath;
    }

    public boolean isAssetsPath() {
        return assetsPath;
    }

    public void setAssetsPath(boolean assetsPath) {
        this.assetsPath = assetsPath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    public boolean isCallback() {
        return callback;
    }

    public void setCallback(boolean callback) {
        this.callback = callback;
    }

    public int getOnLoadingImage() {
        return onLoadingImage;
    }

    public void setOnLoadingImage(int onLoadingImage) {
        this.onLoadingImage = onLoadingImage;
    }

    /**
     * Prints all six fields, including those the constructor leaves at their defaults.
     */
    @Override
    public String toString() {
        return "DataTagInfo{" +
                "groupPosition=" + groupPosition +
                ", childPosition=" + childPosition +
                ", imageUrl='" + imageUrl + '\'' +
                ", assetsPath=" + assetsPath +
                ", callback=" + callback +
                ", onLoadingImage=" + onLoadingImage +
                '}';
    }
}
