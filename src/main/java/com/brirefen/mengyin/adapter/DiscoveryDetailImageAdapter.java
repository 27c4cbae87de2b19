/*
 * Supplies one row per image URL for a list-style view of full-size previews. Each row reuses its
 * inflated layout through a DiscoveryDetailViewHolder kept in the view's tag. Binding first looks
 * for a ready bitmap in the application's shared memory cache, keyed by the URL and the size the
 * image view will be decoded to. On a miss it falls back to the Universal Image Loader singleton.
 */
package com.brirefen.mengyin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant.BaseSet;

/**
 * Discovery详情大图预览适配器
 */
public class DiscoveryDetailImageAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	/**
	 * May be null, in which case the adapter reports no rows; getView indexes it directly, so
	 * positions must lie within its length.
	 */
	private String[] imageUrls;
	
	public DiscoveryDetailImageAdapter(Context context, String[] imageUrls)
	{
		this.inflater = LayoutInflater.from(context);
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount()
	{
		return imageUrls == null ? 0 : imageUrls.length;
	}

	@Override
	public Object getItem(int position)
	{
		return imageUrls == null ? null : imageUrls[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		DiscoveryDetailViewHolder viewHolder = null;
		if(convertView == null)
		{
			viewHolder = new DiscoveryDetailViewHolder(this);
			convertView = inflater.inflate(R.layout.adapter_discovery_detail_image, null);
			viewHolder.previewView = (ImageView) convertView.findViewById(R.id.iv_discovery_detail_image_preview);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (DiscoveryDetailViewHolder) convertView.getTag();
		}
		ImageAware imageAware = new ImageViewAware(viewHolder.previewView);
		// The target size comes from the image view's own size and falls back to the two
		// memory-cache maximums when the view has no usable size yet; the key combines the URL
		// with that width and height, so a different size gives a different key.
		ImageSize imageSize = ImageSizeUtils.defineTargetSizeForView(imageAware, new ImageSize(BaseSet.MAX_IMAGE_WIDTH_MEMORY_CACHE, BaseSet.MAX_IMAGE_HEIGHT_MEMORY_CACHE));
		String memoryCacheKey = MemoryCacheUtils.generateKey(imageUrls[position], imageSize);
		Bitmap bitmap = BaseApplication.baseInstance().memoryCache.get(memoryCacheKey);
		// A cache hit is shown at once with no loader request; a miss hands the URL to the loader
		// with its default display options.
		if(bitmap == null)
		{
			ImageLoader.getInstance().displayImage(imageUrls[position], viewHolder.previewView);
		}
		else
		{
			viewHolder.previewView.setImageBitmap(bitmap);
		}
		return convertView;
	}
}
