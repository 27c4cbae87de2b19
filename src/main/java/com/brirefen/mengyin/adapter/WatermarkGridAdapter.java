/*
 * Backs one grid of watermarks: it holds a list and the user's watermarks, and has a
 * WatermarkItemController build each cell. The controller is created once per adapter with the
 * given activity, type, column width and callback. Every getView call is passed straight to it,
 * together with the recycled view.
 */
package com.brirefen.mengyin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.callback.WatermarkListener;
import com.brirefen.mengyin.widget.WatermarkItemController;

import java.util.List;

/**
 * 水印列表适配器，用于创建水印列表
 */
public class WatermarkGridAdapter extends BaseAdapter {

	// 当前组的数据
	private List<Watermark> watermarks;
	// 用户水印列表
	private List<Watermark> selectedWatermarks;

	/**
	 * One controller serves every cell of this grid, so per-adapter settings are fixed at
	 * construction.
	 */
	private WatermarkItemController itemController;

	public WatermarkGridAdapter(Activity activity, int type, int columnWidth, List<Watermark> watermarks,
								List<Watermark> selectedWatermarks, WatermarkListener loadCallback) {
		this.watermarks = watermarks;
		this.selectedWatermarks = selectedWatermarks;

		// The type and column width reach the cells only through this controller.
		this.itemController = new WatermarkItemController(activity, type, columnWidth, loadCallback);
	}

	@Override
	public int getCount() {
		// A null list shows an empty grid instead of throwing.
		return watermarks != null ? watermarks.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return watermarks != null ? watermarks.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The recycled view goes to the controller, which builds or reuses the cell for this
	 * watermark.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 获取选项视图
		return itemController.getItemView(convertView, watermarks.get(position), selectedWatermarks);
	}

}
