/*
 * Collects the settings a carousel needs before it is built: image sources given as URLs or as
 * resource ids, auto-play, indicator dot images and size, placeholder, image loader, container
 * size, layout and guide-page flags. Most setters return this so calls can be chained, while the
 * boolean setters and setDefaultResource return void and end a chain. CustomViewPagerManager
 * copies every one of these fields once, in its constructor, so reassigning a setting afterwards
 * does not change a manager that is already built.
 */
package com.brirefen.mengyin.bean.carousel;

import android.graphics.Point;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengyin.R;

import java.util.List;

public class CarouselConfig {

    /*fitXY*/
    boolean fitXY = true;
    /*图片地址*/
    List<String> imageUrl;
    /*图片ID*/
    List<Integer> imageResourceId;
    /*是否自动轮播*/
    Boolean isAuto;
    /*轮播的圆点图片*/
    int[] pointImage;
    /*默认占位图的图片*/
    int defaultResource = R.drawable.transparent_bg;
    /*轮播指示点图片的大小*/
    int pointImageSize = 10;
    /*imageLoader*/
    ImageLoader imageLoader;
    /**
     * Container size in pixels; a zero x or y leaves that side of the pager's layout params as the
     * layout defines it, and null leaves both sides.
     */
    Point imageSize;
    /*是否设置图片的宽高*/
    boolean isSetWH = true;
    /*是否是引导页*/
    boolean guidePage;
    /*轮播图布局资源ID*/
    int layout;
    /*轮播图是否有动画*/
    boolean showAnim;

    /**
     * When true the dots get fixed square sizes; when false they wrap their drawable and share the
     * row width by weight.
     */
    public boolean isSetWH() {
        return isSetWH;
    }

    public void setSetWH(boolean setWH) {
        isSetWH = setWH;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    /**
     * A URL list takes precedence over resource ids, even when it is empty, because the manager
     * checks imageUrl first.
     */
    public CarouselConfig setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public List<Integer> getImageResourceId() {
        return imageResourceId;
    }

    public CarouselConfig setImageResourceId(List<Integer> imageResourceId) {
        this.imageResourceId = imageResourceId;
        return this;
    }

    public int getPointImageSize() {
        return pointImageSize;
    }

    /**
     * Size in dp; the manager converts it to pixels and uses it for both the dot size and the dot
     * margins.
     */
    public CarouselConfig setPointImageSize(int pointImageSize) {
        this.pointImageSize = pointImageSize;
        return this;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public CarouselConfig setImageLoader(ImageLoader loader) {
        this.imageLoader = loader;
        return this;
    }


    public int getLayout() {
        return layout;
    }

    public CarouselConfig setLayout(int layout) {
        this.layout = layout;
        return this;
    }

    /**
     * May return null when never set; the manager reads null the same as false.
     */
    public Boolean getIsAuto() {
        return isAuto;
    }

    public CarouselConfig setIsAuto(Boolean isAuto) {
        this.isAuto = isAuto;
        return this;
    }

    public int[] getPointImage() {
        return pointImage;
    }

    /**
     * Index 0 is the selected dot and index 1 the unselected one, so the array needs at least two
     * entries; null keeps the manager's default pair.
     */
    public CarouselConfig setPointImage(int[] pointImage) {
        this.pointImage = pointImage;
        return this;
    }

    public Point getImageSize() {
        return imageSize;
    }

    public CarouselConfig setImageSize(Point imageSize) {
        this.imageSize = imageSize;
        return this;
    }

    public int getDefaultResource() {
        return defaultResource;
    }

    public void setDefaultResource(int defaultResource) {
        this.defaultResource = defaultResource;
    }

    public boolean isFitXY() {
        return fitXY;
    }

    public void setFitXY(boolean fitXY) {
        this.fitXY = fitXY;
    }

    public boolean isGuidePage() {
        return guidePage;
    }

    public void setGuidePage(boolean guidePage) {
        this.guidePage = guidePage;
    }

    public boolean isShowAnim() {
        return showAnim;
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }
}
