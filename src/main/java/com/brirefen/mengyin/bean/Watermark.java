/*
 * Entity for table tb_watermark, with one row per watermark. The watermark id, the preview and
 * type-name strings, the user id, an assets-path flag and a font md5 are stored as columns. Five
 * more fields marked @Transient are left out of the table and exist only in memory. The class is
 * Serializable and Cloneable, and clone() gives a shallow field-by-field copy through
 * Object.clone.
 */
package com.brirefen.mengyin.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.io.Serializable;

@Table(name = "tb_watermark")
public class Watermark extends EntityBase implements Serializable, Cloneable {
    @Column(column = "watermark_id")
    private  int  watermarkId;

    @Column(column = "watermark_preview")
    private String watermarkPreview;

    @Column(column = "watermark_type_name")
    private String watermarkTypeName;

    @Column(column = "user_id")
    private int userId;
    /**
     * The column is spelled assets_Path, the same as in tb_watermark_widget, while WatermarkFont
     * uses asset_path instead.
     */
    @Column(column = "assets_Path")
    private boolean assetsPath;
    /**
     * Same column name and String type as WatermarkFont's font_md5.
     */
    @Column(column = "font_md5")
    private String fontMd5;
    @Transient
    private String recommendType;
    @Transient
    private String unlockPlatform;
    @Transient
    private String isUnlock;
    @Transient
    private boolean selected = false;
    @Transient
    private int currentStatus;
    /**
     * Object.clone copies every field, including those inherited from EntityBase, and String
     * fields share the same immutable instances. Because the class implements Cloneable,
     * CloneNotSupportedException is not thrown here. The returned Object must be cast to
     * Watermark.
     */
    @Override
    public Object clone() {
        // Starts null so the method returns null if the catch branch ever runs.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }


    public int getWatermarkId() {
        return watermarkId;
    }

    public void setWatermarkId(int watermarkId) {
        this.watermarkId = watermarkId;
    }

    public String getWatermarkPreview() {
        return watermarkPreview;
    }

    public void setWatermarkPreview(String watermarkPreview) {
        this.watermarkPreview = watermarkPreview;
    }

    public String getWatermarkTypeName() {
        return watermarkTypeName;
    }

    public void setWatermarkTypeName(String watermarkTypeName) {
        this.watermarkTypeName = watermarkTypeName;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public String getUnlockPlatform() {
        return unlockPlatform;
    }

    public void setUnlockPlatform(String unlockPlatform) {
        this.unlockPlatform = unlockPlatform;
    }

    public String getIsUnlock() {
        return isUnlock;
    }

    public void setIsUnlock(String isUnlock) {
        this.isUnlock = isUnlock;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAssetsPath() {
        return assetsPath;
    }

    public void setAssetsPath(boolean assetsPath) {
        this.assetsPath = assetsPath;
    }

    public String getFontMd5() {
        return fontMd5;
    }

    public void setFontMd5(String fontMd5) {
        this.fontMd5 = fontMd5;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    @Override
    public String toString() {
        // Also prints the transient fields, so the output shows state that is not stored in the
        // table.
        return "Watermark{" +
                "watermarkId=" + watermarkId +
                ", watermarkPreview='" + watermarkPreview + '\'' +
                ", watermarkTypeName='" + watermarkTypeName + '\'' +
                ", userId=" + userId +
                ", assetsPath=" + assetsPath +
                ", fontMd5='" + fontMd5 + '\'' +
                ", recommendType='" + recommendType + '\'' +
                ", unlockPlatform='" + unlockPlatform + '\'' +
                ", isUnlock='" + isUnlock + '\'' +
                ", selected=" + selected +
                ", currentStatus=" + currentStatus +
                '}';
    }
}
