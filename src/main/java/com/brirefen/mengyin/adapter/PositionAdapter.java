/*
 * Lists PositionContent entries as rows with a name and a bitmap, and gives each row a press-state
 * background. setPositions only stores the list, so callers refresh the view themselves. getCount
 * treats a null list as empty. Each inflated row keeps its views in a PositionViewHolder under the
 * view tag.
 */
package com.brirefen.mengyin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.PositionContent;
import com.brirefen.mengyin.util.BitmapHelper;
import com.brirefen.mengyin.util.PhotoUtils;

import java.util.List;

public class PositionAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<PositionContent> positions;

	public PositionAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setPositions(List<PositionContent> locations) {
		this.positions = locations;
	}

	@Override
	public int getCount() {
		return positions == null ? 0 : positions.size();
	}

	@Override
	public Object getItem(int position) {
		return positions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PositionViewHolder holder;

		if (convertView == null) {
			holder = new PositionViewHolder(this);
			convertView = inflater.inflate(R.layout.adapter_position, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_position_name);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_position_item);
			// A separate selector is built per inflated row; PhotoUtils.createStateDrawable decides which
			// state shows which drawable.
			Drawable normalBackground = createColorDrawable("#00000000");
			// The normal state is fully transparent and the pressed state is plain white.
			Drawable pressedBackground = createColorDrawable("#ffffff");
			StateListDrawable stateListDrawable = PhotoUtils.createStateDrawable(normalBackground,
					pressedBackground);
			convertView.setBackgroundDrawable(stateListDrawable);
			// Alpha 25 of 255 leaves the selector about 10% opaque, so the white press shows only
			// as a faint highlight.
			convertView.getBackground().setAlpha(25);
			convertView.setTag(holder);
		} else {
			holder = (PositionViewHolder) convertView.getTag();
		}

		// Name and bitmap are set on every bind, overwriting whatever a recycled row showed
		// before.
		holder.name.setText(positions.get(position).getName());
		holder.image.setImageBitmap(positions.get(position).getPositionImage());
		return convertView;
	}

	/**
	 * Builds a flat rectangle filled with the parsed color, with no rounded corners and a
	 * zero-width stroke. Only the second entry of colors is applied. Color.parseColor throws
	 * IllegalArgumentException for a string it can't parse.
	 */
	private GradientDrawable createColorDrawable(String colorString) {
		int[] colors = new int[] { Color.parseColor("#ffffff"),
				Color.parseColor(colorString) };
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(colors[1]);
		drawable.setCornerRadius(0);
		drawable.setStroke(0,
				BitmapHelper.getInstance().getResourceColor(R.color.transparent));
		return drawable;
	}
}
