package com.brirefen.mengyin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengyin.R;

public class ExpressionAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	String[] expressions;

	@Override
	public Object getItem(int position) {
		return getLabel(position);
	}

	public ExpressionAdapter(Context context, String[] expressions) {
		this.context = context;
		this.expressions = expressions;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return expressions.length;
	}

	/**
	 * Returns the position as text, e.g. position 3 gives "3", not the file name.
	 */
	public String getLabel(int position) {
		return "" + position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpressionViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.label_pop_expression_tab_gridview_item, null);
			holder = new ExpressionViewHolder(this);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_label_pop_expression_face_image);
			convertView.setTag(holder);
		} else {
			holder = (ExpressionViewHolder) convertView.getTag();
		}
		if (expressions != null) {
			// The path is the array entry appended to the scheme, so entries are relative to the
			// assets folder.
			ImageLoader.getInstance().displayImage(
					"assets://" + expressions[position], holder.image);
		}
		return convertView;
	}

}
