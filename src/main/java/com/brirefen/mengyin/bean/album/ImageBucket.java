/*
 * Holds one image folder's picture count, parent path, folder name and its list of ImageItem
 * entries.
 */
package com.brirefen.mengyin.bean.album;

import java.util.List;

public class ImageBucket {
    /**
     * 图片的数量
     */
    public int count = 0;
    /**
     * 图片的路径
     */
    public String imageParentPath;
    /**
     * 文件夹的名称
     */
    public String bucketName;
    public List<ImageItem> imageList;
}
