/*
 * Holds the preview image view of one inflated row, stored in the row's tag so recycled rows skip
 * lookups.
 */
package com.brirefen.mengyin.adapter;

import android.widget.ImageView;

/**
 * Discovery详情大图预览适配器类的ViewHolder类
 */
public final class DiscoveryDetailViewHolder
{
	ImageView previewView;
	final DiscoveryDetailImageAdapter adapter;

	public DiscoveryDetailViewHolder(DiscoveryDetailImageAdapter adapter)
	{
		this.adapter = adapter;
	}
}
