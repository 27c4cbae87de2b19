/*
 * Pager adapter that shows a caller-supplied list of ImageViews as advert pages, each loading its
 * image from the URL text held in the view's tag.
 */
package com.brirefen.mengyin.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengyin.R;

import java.util.List;

/**
 * 水印编辑页了的广告栏的适配器
 **/
public class WatermarkAdvertAdapter extends PagerAdapter
{
    /**需要显示的广告*/
    private List<ImageView> adverts ;

    public WatermarkAdvertAdapter(List<ImageView> adverts) {

        this.adverts = adverts;
    }

    @Override
    public int getCount() {

        return adverts == null || adverts.isEmpty() ? 0 : adverts.size() ;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {

        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ImageView advert = adverts.get(position) ;
        // The placeholder background is set each time the page is built, and the tag is turned
        // into text with + "" before being passed as the image URI.
        advert.setBackgroundResource(R.drawable.advert_unload_bg) ;

        //显示远程广告数据
        ImageLoader.getInstance().displayImage(advert.getTag() + "",advert) ;

        // Views are not recreated: the list's ImageView is added directly, so destroyItem must
        // have removed that same view before its position is instantiated again.
        container.addView(advert) ;
        return advert;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView(adverts.get(position));
    }
}
