/*
 * Feeds the filter preview strip shown while a picture is being edited. Each row is inflated once,
 * sized from the screen height against a base height, and cached in a FilterViewHolder tag; later
 * binds only restyle and refill it. The row at position 0 is always drawn as selected, with an
 * orange label background, a selected frame and a short upward slide, while every other row is
 * reset to the plain style. Preview pictures are resource ids loaded through the image loader with
 * rounded corners, memory and disk caching, and RGB_565 bitmaps.
 */
package com.brirefen.mengyin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.FilterInfo;
import com.brirefen.mengyin.global.Constant.BaseSet;
import com.brirefen.mengyin.global.Constant.DisplayInfo;
import com.brirefen.mengyin.util.BitmapHelper;
import com.brirefen.mengyin.util.DensityUtils;
import com.brirefen.mengyin.util.PhotoUtils;

import java.util.List;

/**
 * 编辑图片时滤镜预览列表适配器
 */
public class FilterAdapter extends BaseAdapter
{
	private List<FilterInfo> filters;
	private LayoutInflater inflater;
	Context context;
	/**
	 * Radius in pixels, converted once from 5 dp, used both for the rounded preview bitmap and for
	 * the label background's radius array.
	 */
	int cornerRadius = DensityUtils.dipToPx(5.0f);
	DisplayImageOptions displayOptions;
	

	@Override
	public Object getItem(int position)
	{
		return getFilter(position);
	}

	public FilterAdapter(Context context, List<FilterInfo> filters)
	{
		this.inflater = LayoutInflater.from(context);
		this.filters = filters;
		this.context = context;
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(cornerRadius))
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	@Override
	public int getCount()
	{
		return filters == null? 0: filters.size();
	}

	public FilterInfo getFilter(int position)
	{
		return filters == null? null: filters.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FilterViewHolder viewHolder = null;
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_filter_label_common_preview_view, null);
			viewHolder = new FilterViewHolder(this);
			viewHolder.selectedLayout = (RelativeLayout) convertView.findViewById(R.id.item_filter_label_common_preview_selected);
			viewHolder.picture = (ImageView) convertView.findViewById(R.id.adapter_filter_label_common_tv_preview_picture);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.adapter_filter_label_common_tv_name);
			
			// Rows scale with screen height: the row's minimum height takes 210 parts of the base
			// height, and the picture takes 180 parts.
			int itemHeight = Math.round(DisplayInfo.heightPixels * 210 / BaseSet.MAX_BASE_HEIGHT);
			convertView.setMinimumHeight(itemHeight);
			viewHolder.nameView.setBackgroundDrawable(createLabelBackground(false));
			itemHeight = Math.round(DisplayInfo.heightPixels * 180 / BaseSet.MAX_BASE_HEIGHT);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.picture.getLayoutParams();
			layoutParams.height = itemHeight;
			// Width keeps a 3:4 ratio to height, dividing first: a height of 181 gives 181 / 4 =
			// 45, then 45 * 3 = 135.
			layoutParams.width = itemHeight / 4 * 3;
			viewHolder.picture.setLayoutParams(layoutParams);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (FilterViewHolder) convertView.getTag();
		}
		// A recycled view may have been the highlighted row, so the else branch must reset the
		// background and clear the animation, or the highlight would show on another row.
		if(position == 0)
		{
			viewHolder.nameView.setBackgroundDrawable(createLabelBackground(true));
			viewHolder.selectedLayout.setBackgroundResource(R.drawable.edit_item_preview_selected);
			TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -Math.round(DisplayInfo.heightPixels * 20 / BaseSet.MAX_BASE_HEIGHT));
			translateAnimation.setDuration(200);
			// Fill-after keeps the frame at its raised offset once the 200 ms slide ends.
			translateAnimation.setFillAfter(true);
			translateAnimation.setRepeatMode(TranslateAnimation.REVERSE);
			viewHolder.selectedLayout.startAnimation(translateAnimation);
		}
		else
		{
			viewHolder.nameView.setBackgroundDrawable(createLabelBackground(false));
			viewHolder.selectedLayout.setBackgroundResource(R.color.transparent);
			viewHolder.selectedLayout.clearAnimation();
		}
		ImageLoader.getInstance().displayImage("drawable://"+ filters.get(position).getFilterPreviewPicture(), viewHolder.picture, displayOptions);
		viewHolder.nameView.setText(filters.get(position).getName());
		return convertView;
	}
	
	/**
	 * 根据标签是否选中创建标签名称背景
	 *
	 * @param isSelected 标签名称是否选中。true为选中，false为非选中
	 * @return 返回标签名称背景。
	 */
	public GradientDrawable createLabelBackground(boolean isSelected)
	{
		// Passes an eight-value radius array whose first four entries are 0 and last four are
		// cornerRadius, with the orange or translucent fill chosen by isSelected.
		return PhotoUtils.createGradientDrawable(new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius}
		, BitmapHelper.getInstance().getResourceColor(isSelected?R.color.orange_b2ff8560:R.color.translucent)
		, 0, BitmapHelper.getInstance().getResourceColor(R.color.transparent));
	}
}
