/*
 * Pager adapter for the home page advert carousel that shows either image URLs loaded through
 * Universal Image Loader or local drawable resources. URLs win over resources whenever both are
 * set, in both getCount and instantiateItem. Each page inflates a fresh item layout. For URLs, it
 * first looks up the application's memory cache with a key built from the URL and a target size,
 * and falls back to an asynchronous display with a CarouselLoadListener. notifyItemClick passes an
 * index to the IndexedAction only when that index is listed in clickableItems.
 */
package com.brirefen.mengyin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.callback.IndexedAction;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant.BaseSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面上轮播广告的适配器
 **/
public class CarouseViewPagerAdapter extends PagerAdapter
{
    IndexedAction listener = null; //当前页面click监听
    /**
     * Indices listed here are the only ones notifyItemClick passes on; the list starts empty in
     * both constructors.
     */
    List<Integer> clickableItems;  //存放可以点击的页面的索引
	boolean fitImages = true; //是否占满整个父控件
	List<Integer> resIds; //存放本地图片的资源id

	Context context; //上下文环境
	LayoutInflater inflater;
	List<String> urls; //存放网络图片地址
    DisplayImageOptions displayOptions; //异步加载图片时使用的配置对象
	
	/**
	 * 加载本地图片时调用的构造函数
	 * @param context 上下文
	 * @param fitImages 是否占满整个父控件
	 * @param resIds 图片的id集合
	 */
	public CarouseViewPagerAdapter(Context context , boolean fitImages , List<Integer> resIds)
	{
		// Local-image constructor. urls and displayOptions stay null, so count and pages come from
		// resIds until setImageUrls gives urls.
		clickableItems = new ArrayList<>();
		this.context = context;
		this.fitImages = fitImages;
		this.resIds = resIds;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * 异步加载网络图片时调用的构造函数
	 * @param imgUrls 网络图片url的集合
	 * @param fitImages 是否占满整个父控件
	 */
	public CarouseViewPagerAdapter(List<String> imgUrls , boolean fitImages ,
                                   int defaultImageId)
	{
		// Uses the application instance as context, and the same defaultImageId serves as the
		// loading, empty-URI and failure placeholder.
		super();
        clickableItems = new ArrayList<>();
		context = BaseApplication.baseInstance();
		urls = imgUrls;
		this.fitImages = fitImages;
		inflater = LayoutInflater.from(context);
        // The fade has a duration of 0 ms, so images appear without a visible fade;
        // ImageScaleType.NONE keeps the decoded image unscaled, and RGB_565 uses two bytes per
        // pixel.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImageId)
                .showImageForEmptyUri(defaultImageId) //显示的图片为空时使用的资源id
                .showImageOnFail(defaultImageId) //显示图片失败时使用的资源id
                .cacheInMemory(true) //将每个成功的图片异步载入内存
                .cacheOnDisk(true) //将每个成功的图片异步载入磁盘
                .considerExifParams(true) //考虑Exif转换
                .displayer(new FadeInBitmapDisplayer(0 , true , true , true))
                        //设为true则每次显示图片时open动画
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build(); //创建配置对象
	}

    /**
     * 设置广告栏的点击回调
     * @param listener 该对象的回调函数在广告被点击后调用
     */
    public void setItemClickListener(IndexedAction listener)
    {
        this.listener = listener;
        // Only pages instantiated after this call get a click listener, because instantiateItem
        // checks listener when it builds each page.
        this.notifyDataSetChanged();
    }

    public void setImageUrls(List<String> imageUrls)
    {
        // A null or empty list is ignored and the current URLs are kept; otherwise its contents
        // replace those of urls, which is created if absent, so an adapter built from resources
        // switches to URLs.
        if(imageUrls != null && !imageUrls.isEmpty())
        {
            if(urls == null)
                urls = new ArrayList<>();
            urls.clear();
            urls.addAll(imageUrls);
            this.notifyDataSetChanged();
        }
    }
    //广告的点击事件回调写在页面中
    public void notifyItemClick(int index)
    {
        // With a null listener or no clickable indices, every click is dropped.
        if(listener != null && clickableItems != null && !clickableItems.isEmpty() && clickableItems.contains(index))
            listener.onIndexChanged(index);
    }

    public void release()
    {
        // Each list is cleared and set to null only when it is non-empty; an empty list stays
        // referenced.
        if(urls != null && !urls.isEmpty())
        {
            urls.clear();
            urls = null ;
        }

        if(resIds != null && !resIds.isEmpty())
        {
            resIds.clear();
            resIds = null ;
        }

        if(clickableItems != null && !clickableItems.isEmpty())
        {
            clickableItems.clear();
            clickableItems = null ;
        }
    }

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// Inflated with a null parent, so the layout stays unattached until the addView call
		// below.
		View layout = inflater.inflate(R.layout.carouse_viewpager_item, null);
		ImageView imageView = (ImageView) layout
				.findViewById(R.id.carouse_item_imageView);
		if(fitImages)
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// Target size comes from the image view's measured size, bounded by the memory-cache
		// maximum width and height, so the key matches the loader's cache key for that size.
		if(urls != null)
		{
            //创建ImageSize - 这有助于找出一个原始图像是否需要下采样（并缓存）
        /* 1. 该类以ImageView大小来创建合适的ImageSize对象
         * 2. 然后以View作为图像显示器，以ImageSize作为参数，
         * 即可以调用定义目标大小的方法*/
            ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView
                    (new ImageViewAware(imageView) ,
                     new ImageSize(BaseSet.MAX_IMAGE_WIDTH_MEMORY_CACHE ,
                                   BaseSet.MAX_IMAGE_HEIGHT_MEMORY_CACHE));
            //根据url和目标尺寸生成内存缓存的key
            String memoryCacheKey = MemoryCacheUtils.generateKey(urls.get(position) ,
                                                                 targetSize);
            // A cache hit skips the loader call and its placeholder.
            Bitmap bitmap = BaseApplication.baseInstance().memoryCache.get(memoryCacheKey);
            //当前url图片的bitmap不存在，需要异步获取
            if(bitmap == null)
            {
                //从url中加载图片
        /* 调用该方法后，会经过【缓存查找->网络获取】的步骤
             * 1. 当前id的图片没有下载，则直接进入网络下载
             * 2. 下载完成后会立即执行监听器的回调*/
                ImageLoader.getInstance().displayImage(urls.get(position) , imageView ,
                    displayOptions , new CarouselLoadListener(this , position));
            }
            else
            {
                // A cache hit is shown directly, with no placeholder or fade, and handed to the load
                // listener at once.
                imageView.setImageBitmap(bitmap);
                new CarouselLoadListener(this , position).onLoadingComplete(urls.get(position) , imageView , bitmap);
            }
		}
        //加载本地图片
		else if(resIds != null)
			imageView.setImageResource(resIds.get(position));

        //使当前页面可以点击
        if(listener != null)
        {
            // Each page's click listener is bound to that page's index when the page is built.
            imageView.setOnClickListener(new CarouselClickListener(this , position));
        }
        //当前View尚未属于任何容器时才添加
        if(layout.getParent() == null)
        	container.addView(layout);
		
		return layout;
	}

	@Override
	public int getCount()
	{
	    //加载网络图片
        if(urls != null)
        {
            // URLs take precedence even when the URL list is empty, giving 0 pages although resIds
            // may hold images.
            return urls.size();
        }
        //加载本地图片
        else if(resIds != null)
            return resIds.size() ;
        return 0 ;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view.equals(object);
	}
}
