/*
 * Shows a fixed row of five share icons. Each icon has its own normal and pressed drawable,
 * combined into a press-state selector. getItem always returns null, so callers act on the clicked
 * position alone.
 */
package com.brirefen.mengyin.adapter;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.util.PhotoUtils;

public class ShareAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	Context context;

	@Override
	public Object getItem(int position) {
		return getItemData(position);
	}

	public Object getItemData(int position) {
		return null;

	}

	public ShareAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		// Must match the five position branches in getView.
		return 5;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareViewHolder holder;
		if (convertView == null) {
			// 设置新布局
			convertView = inflater.inflate(R.layout.share_item_logo, null);
			holder = new ShareViewHolder(this);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_share_logo);
			convertView.setTag(holder);
		} else {
			holder = (ShareViewHolder) convertView.getTag();
		}
		// A position outside 0–4 would leave both ids at 0.
		int normalRes = 0;
		int pressedRes = 0;
		// Each position from 0 to 4 picks its own normal/pressed pair, and the order here is the
		// order shown on screen.
		if (position == 0) {
			normalRes = R.drawable.share_qq_normal;
			pressedRes = R.drawable.share_qq_pressed;
		} else if (position == 1) {
			normalRes = R.drawable.share_wx_normal;
			pressedRes = R.drawable.share_wx_pressed;
		} else if (position == 2) {
			normalRes = R.drawable.share_wb_normal;
			pressedRes = R.drawable.share_wb_pressed;
		} else if (position == 3) {
			normalRes = R.drawable.share_qq_space_normal;
			pressedRes = R.drawable.share_qq_space_pressed;
		} else if (position == 4) {
			normalRes = R.drawable.share_wx_friend_normal;
			pressedRes = R.drawable.share_wx_friend_pressed;
		}

		// A new selector is built on each bind, so a recycled icon never keeps the previous
		// position's images.
		StateListDrawable drawable = PhotoUtils.createStateDrawable(normalRes,
				pressedRes);
		holder.icon.setImageDrawable(drawable);

		return convertView;
	}
}
