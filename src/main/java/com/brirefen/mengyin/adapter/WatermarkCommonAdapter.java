/*
 * Shows the user's watermarks as one row per type, each row paging through that type's watermarks
 * four at a time in a ViewPager, with indicator dots. Every page is a GridView backed by a
 * WatermarkGridAdapter that also gets the user's watermark list. The ViewPager height, the dots
 * and the clear button are set again on every bind, because rows are recycled. When type is 3,
 * each row shows a clear icon that leads to ClearWatermarkClickListener. setGroups, unlockAll and
 * reloadUserWatermarks replace or change the data and redraw.
 */
package com.brirefen.mengyin.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.callback.WatermarkListener;
import com.brirefen.mengyin.database.dao.WatermarkDao;
import com.brirefen.mengyin.util.BitmapHelper;
import com.brirefen.mengyin.util.DensityUtils;
import com.brirefen.mengyin.util.PhotoUtils;
import com.brirefen.mengyin.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WatermarkCommonAdapter extends BaseAdapter {

	/**
	 * Used for inflating views and read by ClearWatermarkClickListener to build its dialog.
	 */
	Activity activity;	// 上下文

	WatermarkListener loadCallback;

	/**
	 * Given to every page's grid adapter as its second list and replaced by reloadUserWatermarks.
	 */
	private List<Watermark> watermarks;		// 用户的水印列表

	/**
	 * 第一级内容。包含水印类别和每个类别下的水印。
	 * 每项为 Map&lt;String,Object&gt;
	 * 其中：
	 * 键watermarkType对应水印类别名称
	 * 键watermarks对应该类别的水印列表
	 */
	private List<Map<String, Object>> groups;

	/**
	 * Read by ConfirmClearClickListener after a clear and passed to each WatermarkGridAdapter.
	 */
	int type;	// 调用类型，为3时显示清空按钮

	/**
	 * Sets the ViewPager height in getView and is passed on to each grid adapter.
	 */
	private int columnWidth;	// 单列宽度，用于设置选项视图大小

    /**
     * Both dot drawables are created once here and shared by every dot and row.
     */
    GradientDrawable selectedBackground = null;	// 选中的指示点背景
    GradientDrawable normalBackground = null;	// 正常的指示点背景

	public WatermarkCommonAdapter(Activity activity, int type, int columnWidth, List<Map<String, Object>> groups,
								  List<Watermark> watermarks, WatermarkListener loadCallback) {
		this.activity = activity;
		this.type = type;
		this.columnWidth = columnWidth;
		this.groups = groups;
		this.watermarks = watermarks;
		this.loadCallback = loadCallback;

        // Both drawables use 5 as the first argument and differ only in colour: orange for the
        // current page, grey for the others.
        this.selectedBackground = PhotoUtils.createRoundDrawable(5, BitmapHelper.getInstance().
                getResourceColor(R.color.orange_ff9372));
        this.normalBackground = PhotoUtils.createRoundDrawable(5, BitmapHelper.getInstance().
                getResourceColor(R.color.grey_929292));
	}

	@Override
	public int getCount() {
		// A null group list shows an empty list instead of throwing.
		return groups != null ? groups.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return groups != null ? groups.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 第一级水印视图
	 * 关键点：typeNameView为水印类别标题，viewPager用于显示该类别下的水印内容
	 * viewPager与dotsLayout结合实现分页内容显示，原理是每4个水印生成一个GridView
	 * 并放入viewPager中，GridView中放入的是该类别下的水印
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CommonViewHolder holder;

		// A fresh row is inflated and its views cached in the holder; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			holder = new CommonViewHolder(this);
			// 初始化水印类别（第一级）水印选择视图，设置布局名称和对照控件
			convertView = View.inflate(activity, R.layout.adapter_watermark_common, null);

			holder.divider = convertView.findViewById(R.id.v_divider_right);

			holder.typeNameView = (TextView) convertView.findViewById(R.id.tv_watermark_type_name); // 列名
			holder.clearView = (ImageView) convertView.findViewById(R.id.iv_watermark_clear); // 清空水印
			holder.viewPager = (ViewPager) convertView.findViewById(R.id.vpr_watermark_list); // 水印列表
			holder.dotsLayout = (LinearLayout) convertView.findViewById(R.id.llt_watermark_grid_dot); // 点点（指示页面位置）

			convertView.setTag(holder);

		} else {
			holder = (CommonViewHolder) convertView.getTag();
		}

		// 类别名称
		String typeName = groups.get(position).get("watermarkType").toString();
		// The clear icon's tag is set from this text later in getView, and the dialog reads it
		// from there.
		holder.typeNameView.setText(typeName);

		// 获取当前分类下的水印列表
		List<Watermark> watermarkList = (List<Watermark>)groups.get(position).get("watermarks");

		// 重新设置ViewPager高度
		ViewGroup.LayoutParams layoutParams = holder.viewPager.getLayoutParams();
		// Each row is (columnWidth/3)*4 high, and more than two watermarks double it; for example,
		// columnWidth 300 gives 400, or 800 for three or more watermarks.
		if (watermarkList.size() > 2)
			layoutParams.height = (columnWidth / 3) * 4 * 2;
		else
			layoutParams.height = (columnWidth / 3) * 4;
		holder.viewPager.setLayoutParams(layoutParams); // 重新设置ViewPager

		// 将不同类的水印进行分组分页存储
		int pageCount =	(watermarkList.size() / 4)
						+ (watermarkList.size() % 4 != 0 ? 1 : 0);
		// ViewPager视图
		List<View> viewList = new ArrayList<>();
		// Page i takes indices 4i to 4i+3; 9 watermarks give 3 pages, and the last page holds only
		// index 8.
		for (int i = 0; i < pageCount; i++) {
			// 将水印列表分组
			List<Watermark> list = new ArrayList<>();
			for (int j = 0; j < 4 &&
					watermarkList.size() > i * 4 + j; j++)
				list.add(watermarkList.get(i * 4 + j));

			View gridView = View.inflate(activity, R.layout.view_watermark_grid_list, null);
			GridView gridViewContent = (GridView) gridView.findViewById(R.id.gv_watermark_list);
			// Each page gets its own grid adapter, built with this adapter's type and the current
			// user list.
			gridViewContent.setAdapter(new WatermarkGridAdapter(activity, type, columnWidth, list, this.watermarks, loadCallback));

			viewList.add(gridView);
		}
		// A new pager adapter replaces the old one on every bind, so a recycled row shows this
		// type's pages.
		holder.viewPager.setAdapter(new WatermarkViewPagerAdapter(viewList));

		// 填充指示点
		holder.dotsLayout.removeAllViews();
		// Dots are drawn only when there is more than one page; a single-page type shows none.
		if (pageCount > 1 && holder.dotsLayout.getChildCount() < 1) {
			// Each dot is 8dp square, with 4dp margins on every side.
			int dotSize = DensityUtils.dipToPx(8.0f);
			for (int i = 0; i < pageCount; i++) {
				ImageView dot = new ImageView(activity);
				// The first page starts selected, matching the pager's first page.
				dot.setImageDrawable((i == 0) ? selectedBackground : normalBackground); // 默认第一页指示点为选中背景
				holder.dotsLayout.addView(dot);
				// 设置指示点间隔和大小
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)dot.getLayoutParams();
				// The dot is added to the layout first, so getLayoutParams returns LinearLayout
				// parameters that can be cast.
				params.setMargins(dotSize/2, dotSize/2, dotSize/2, dotSize/2);
				params.width = dotSize;
				params.height = dotSize;
				dot.setLayoutParams(params);
			}
			// 设置页面改变监听器，同步指示点选中效果
			holder.viewPager.addOnPageChangeListener(new IndicatorPageChangeListener(this, holder));
		}

		// 显示或隐藏清空按钮
		if (type == 3) {
			// The tag carries the displayed type title to ClearWatermarkClickListener.
			holder.clearView.setVisibility(View.VISIBLE);
			// The tag is set on every bind, so a recycled row never keeps another type's title.
			holder.clearView.setTag(holder.typeNameView.getText());
			// 清空水印
			holder.clearView.setOnClickListener(new ClearWatermarkClickListener(this, typeName));

			((LinearLayout.LayoutParams)holder.divider.getLayoutParams()).weight = 7f;
		} else {
			// Hidden for every type other than 3, and the divider weight is reset because a
			// recycled row may have had weight 7.
			holder.clearView.setVisibility(View.GONE);
			// 重新设置分界条宽度比例
			((LinearLayout.LayoutParams)holder.divider.getLayoutParams()).weight = 10f;
		}

		return convertView;
	}

	/**
	 * 整组解锁
	 */
	public void unlockAll() {
		// Mutates the watermark objects held in groups; a null groups list throws here.
		for (Map<String, Object> map : groups) {
			List<Watermark> list = (List<Watermark>) map.get("watermarks");
			for (Watermark w : list)
				w.setIsUnlock("1");
		}

		this.notifyDataSetChanged();
	}

	/**
	 * 加载用户水印数据
	 * @param refresh 是否刷新
	 */
	public void reloadUserWatermarks(boolean refresh) {
		// Rows pass the current list to new grid adapters on each bind, so a refresh is needed for
		// visible rows to show it.
		watermarks = new WatermarkDao().findWatermarksByUser(new PreferenceHelper().getInt("userId"), true);
		if (refresh)
			this.notifyDataSetChanged();
	}

	/**
	 * 对类别组数据重新赋值并刷新
	 * @param refresh 是否刷新
	 * @param groups 类别组
	 */
	public void setGroups(boolean refresh, List<Map<String, Object>> groups) {
		// The list is used by reference, so later changes to it appear on the next redraw.
		this.groups = groups;

		if (refresh)
			this.notifyDataSetChanged();
	}

}
