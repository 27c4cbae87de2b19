/*
 * Lists watermark type names as a vertical menu and highlights one selected row with a larger
 * font, an orange background and a shaped indicator. The selection is an index that starts at 0
 * and is changed with setSelectedPosition. setTypeNames resets it to 0. Each bind sets every style
 * property again, because rows are recycled.
 */
package com.brirefen.mengyin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.util.BitmapHelper;
import com.brirefen.mengyin.util.DensityUtils;
import com.brirefen.mengyin.util.PhotoUtils;

import java.util.List;

/**
 * 水印界面类别选择适配器，用于选择水印的类别
 */
public class WatermarkTypeMenuAdapter extends BaseAdapter {

	// 水印类别数组
	private List<String> typeNames;
	// 选中项的编号
    private int selectedIndex = 0;

    /**
     * Used only to inflate rows.
     */
    private Context context;	// 上下文

	public WatermarkTypeMenuAdapter(Context context, List<String> typeNames) {
		this.context = context;
		this.typeNames = typeNames;
	}

	@Override
	public int getCount() {
		// A null name list gives an empty menu.
		return typeNames != null ? typeNames.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return typeNames != null ? typeNames.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TypeMenuViewHolder holder;

		// 初始化视图
		if (convertView == null) {
			// The holder is created with the row, and its views are looked up once.
			holder = new TypeMenuViewHolder(this);

			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_watermark_type_menu, null);

			// 关联视图
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_watermark_type_name); // 名称视图
			holder.selectionView = convertView.findViewById(R.id.v_menu_select); // 选中指示视图

			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder as a tag.
			holder = (TypeMenuViewHolder) convertView.getTag();
		}

		// 设置名称
		holder.nameView.setText(typeNames != null ? typeNames.get(position) : "");

		// 是否选中
		if (position == selectedIndex) {
            // 设置字号
			holder.nameView.setTextSize(14f);
            // 设置背景颜色
            holder.nameView.setBackgroundColor(BitmapHelper.getInstance().
                    getResourceColor(R.color.orange_fe8966));
            // 设置字体颜色
			holder.nameView.setTextColor(BitmapHelper.getInstance().
                    getResourceColor(R.color.black_2b2b2a));

            // 四个圆角半径
            int roundRadius = DensityUtils.dipToPx(15.0f);
            // Corner radii are 15dp and 20dp converted to pixels for the current screen density.
            int topRadius = DensityUtils.dipToPx(20.0f);
            // The eight values, with zeros in the first and last pairs, go unchanged to
            // PhotoUtils.createGradientDrawable.
            float[] corners = {0, 0, roundRadius, topRadius, roundRadius, topRadius, 0, 0};

            // The indicator fill uses the same orange as the selected text background.
            holder.selectionView.setBackgroundDrawable(
                    PhotoUtils.createGradientDrawable(corners, BitmapHelper.getInstance().
                                    getResourceColor(R.color.orange_fe8966), 0,
                    BitmapHelper.getInstance().getResourceColor(R.color.transparent)));
		} else {
			// Every property set for the selected row is reset here, so a recycled row does not
			// keep the highlight.
			holder.nameView.setTextSize(13f);
            holder.nameView.setBackgroundColor(BitmapHelper.getInstance().
                    getResourceColor(R.color.transparent));
			holder.nameView.setTextColor(BitmapHelper.getInstance().
                    getResourceColor(R.color.white_d6d6d6));

			// A null background removes the indicator from any row that was selected earlier.
			holder.selectionView.setBackgroundDrawable(null);
		}

		return convertView;
	}

	/**
	 * 设置选中项的编号并刷新
	 * @param selectedIndex 选中项目编号
	 */
	public void setSelectedPosition(int selectedIndex) {
		// Any index is accepted; one outside 0 to count-1 leaves no row highlighted.
		this.selectedIndex = selectedIndex;
		this.notifyDataSetChanged();
	}

	/**
	 * 对水印类别名称重新赋值并刷新
	 * @param refresh 是否刷新
	 * @param typeNames 最新类别名称数组
	 */
	public void setTypeNames(boolean refresh, List<String> typeNames) {
		this.typeNames = typeNames;
		// The selection returns to the first row whenever the names change, even when refresh is
		// false.
		this.selectedIndex = 0;

		if (refresh)
			this.notifyDataSetChanged();
	}

}
