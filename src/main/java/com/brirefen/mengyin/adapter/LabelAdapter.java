/*
 * Feeds the label preview strip shown while a picture is being edited, one row per LabelInfo. A
 * row is inflated once from the same layout the filters use, its picture is made square at a size
 * scaled from screen height, and its views are cached in a LabelViewHolder tag. Each bind only
 * swaps the preview resource.
 */
package com.brirefen.mengyin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.LabelInfo;
import com.brirefen.mengyin.global.Constant.BaseSet;
import com.brirefen.mengyin.global.Constant.DisplayInfo;

import java.util.List;

/**
 * 编辑图片时标签预览列表适配器
 */
public class LabelAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	/**
	 * May be null, which gives zero rows; getView reads it without a null check, so it is only
	 * reached when rows exist.
	 */
	private List<LabelInfo> labels;

	@Override
	public Object getItem(int position)
	{
		return getLabel(position);
	}

	public LabelAdapter(Context context, List<LabelInfo> labels)
	{
		this.inflater = LayoutInflater.from(context);
		this.labels = labels;
		
	}

	@Override
	public int getCount()
	{
		return labels == null? 0: labels.size();
	}

	public LabelInfo getLabel(int position)
	{
		return labels == null? null: labels.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LabelViewHolder viewHolder = null;
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_filter_label_common_preview_view, null);
			viewHolder = new LabelViewHolder(this);
			viewHolder.selectedLayout = (RelativeLayout) convertView.findViewById(R.id.item_filter_label_common_preview_selected);
			viewHolder.picture = (ImageView) convertView.findViewById(R.id.adapter_filter_label_common_tv_preview_picture);
			// The picture takes 166 parts of the base height on both sides, so previews are
			// square.
			int itemHeight = Math.round(DisplayInfo.heightPixels * 166 / BaseSet.MAX_BASE_HEIGHT);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.picture.getLayoutParams();
			layoutParams.height = itemHeight;
			layoutParams.width = itemHeight;
			viewHolder.picture.setLayoutParams(layoutParams);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (LabelViewHolder) convertView.getTag();
		}
		// Sets the resource directly rather than through the image loader, so the drawable is
		// loaded on the calling thread at each bind.
		viewHolder.picture.setImageResource(labels.get(position).getPreviewResource());
		return convertView;
	}
}
