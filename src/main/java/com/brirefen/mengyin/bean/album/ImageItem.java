/*
 * Serializable record of one picture: its id, original and thumbnail paths, and whether it is
 * selected, which starts out false.
 */
package com.brirefen.mengyin.bean.album;

import java.io.Serializable;

public class ImageItem implements Serializable{
    /**
     * JAVA的序列化接口
     */
    private static final long serialVersionUID = 1L;
    /**
     * 图片ID
     */
    public String imageId;
    /**
     * 图片原始路径
     */
    public String imagePath;
    /**
     * 缩略图路径
     */
    public String thumbnailPath;
    /**
     * 是否选择此图片，默认为未选择
     */
    public boolean isSelected = false;
}
