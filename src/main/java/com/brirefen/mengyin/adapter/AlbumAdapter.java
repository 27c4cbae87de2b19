/*
 * Lists image buckets as rows, each showing the bucket name, its image count in parentheses, and
 * its first image as a cover loaded from local storage. Row views are inflated once and then
 * reused through an AlbumViewHolder kept in the view's tag. getView therefore refills the same
 * widgets for whichever bucket the recycled row now shows.
 */
package com.brirefen.mengyin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.album.ImageBucket;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {

	private List<ImageBucket> buckets;
	private DisplayImageOptions displayOptions;
	private LayoutInflater inflater;
	Context context;

	public AlbumAdapter(Context context, List<ImageBucket> buckets) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);

		// Covers load with no memory or disk caching, downsampled by an integer sample factor and
		// decoded as RGB_565 (2 bytes per pixel instead of 4) to keep memory low. A placeholder
		// shows while loading, and a failure image shows for empty or failed loads.
		this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_default).showImageForEmptyUri(R.drawable.album_image_fail)
				.showImageOnFail(R.drawable.album_image_fail).cacheInMemory(false).cacheOnDisk(false).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		this.buckets = buckets;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return buckets == null ? 0 : buckets.size();
	}

	public ImageBucket getBucket(int position) {
		// There is no bounds check, so position must lie within the list given to the constructor.
		return buckets.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getBucket(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder;
		// Only a fresh row inflates and looks up its child views; a recycled row takes its holder
		// from the tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_all_album_item, null);
			holder = new AlbumViewHolder(this);
			holder.cover = (ImageView) convertView.findViewById(R.id.iv_album_first_image);
			holder.name = (TextView) convertView.findViewById(R.id.tv_album_name);
			holder.count = (TextView) convertView.findViewById(R.id.tv_album_count);
			holder.parentPath = (TextView) convertView.findViewById(R.id.tv_album_parentpath);
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}
		ImageBucket bucket = buckets.get(position);
		// A bucket with 12 images, for example, shows "(12)".
		holder.count.setText("(" + bucket.count + ")");
		holder.name.setText(bucket.bucketName);

		// The cover comes from the path of the bucket's first image; a bucket with no images, or
		// an empty first path, loads nothing.
		if (bucket.imageList != null && bucket.imageList.size() > 0) {
			String url = bucket.imageList.get(0).imagePath;
			if (!TextUtils.isEmpty(url)) {
				ImageLoader.getInstance().displayImage("file://" + url, holder.cover, displayOptions);
				String path = ImageLoader.getInstance().getDiscCache().get(url).getPath();
				if (!TextUtils.isEmpty(path)) {
					DiskCacheUtils.removeFromCache(path, ImageLoader.getInstance().getDiskCache());
				}
			}
		}
		return convertView;
	}
}
