package com.brirefen.mengyin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.album.ImageItem;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumImageAdapter extends BaseAdapter {

	List<ImageItem> items;

	List<String> failedUris = new ArrayList<String>();
	/**
	 * Memory and disk caching are both off. Images are subsampled by powers of two and decoded as
	 * RGB_565 at 2 bytes per pixel, so full-size photos stay small in memory, and EXIF orientation
	 * is honoured.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.image_default)
			.showImageForEmptyUri(R.drawable.album_image_fail)
			.showImageOnFail(R.drawable.album_image_fail).cacheInMemory(false)
			.cacheOnDisk(false).considerExifParams(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	Context context;

	public AlbumImageAdapter(Context context) {
		this.context = context;
		if (failedUris.size() > 0) {
			failedUris.clear();
		}
	}

	@Override
	public int getCount() {
		// Reporting 0 while items is null stops the list from asking for rows, and so from calling
		// items.get, before setItems runs.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getImageItem(position);
	}

	public ImageItem getImageItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setItems(List<ImageItem> items) {
		this.items = items;
	}

	public boolean isLoadFailed(String imagePath) {
		// Rebuilds the URI in the same form getView passes to displayImage, so only an exact match
		// counts.
		String uri = "file://" + imagePath;
		return failedUris.contains(uri);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ImageViewHolder();
			convertView = View.inflate(context,
					R.layout.adapter_album_common_item, null);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.iv_sub_album_item);
			// A quarter of the screen width, rounded, less the pixel value DensityUtils gives for
			// 10 dp; e.g. 1080 px wide gives 270 before the margin. The square size is set only on
			// inflation, so recycled cells keep it.
			int width = Math.round(Constant.DisplayInfo.widthPixels / 4f)
					- DensityUtils.dipToPx(10.0F);
			ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
			params.height = width;
			params.width = width;
			viewHolder.image.setLayoutParams(params);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ImageViewHolder) convertView.getTag();
		}

		ImageItem item = items.get(position);
		if (item != null) {
			String path = item.imagePath;
			ImageLoader.getInstance().displayImage("file://" + path,
					viewHolder.image, displayOptions,
					new ImageLoadFailedListener(this));

			// Looks up the disk-cache file for the plain path and, when its path is non-empty,
			// removes that entry from the disk cache.
			String imageUrl = ImageLoader.getInstance().getDiscCache().get(path)
					.getPath();
			if (!TextUtils.isEmpty(imageUrl)) {
				DiskCacheUtils.removeFromCache(imageUrl, ImageLoader
						.getInstance().getDiskCache());
			}
			convertView.setOnClickListener(new PictureCropClickListener(this,
					path));
		}

		return convertView;
	}
}
