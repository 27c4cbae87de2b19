/*
 * Shows watermark previews either as a two-column grid or as a single strip, loading each preview
 * image through LocalImageLoader. In strip mode starting at index 0, the list begins with a
 * placeholder entry that points at an asset image. addWatermark and removeWatermark change the
 * shared list and record whether the fragment's selection is the first cell. They then resize the
 * fragment's grid to the new count and redraw. Each bound ImageView is tagged with its preview
 * path, so WatermarkImageCallback can find it when the bitmap arrives.
 */
package com.brirefen.mengyin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.fragment.EditPageWaterMarkPreviewViewFragment;
import com.brirefen.mengyin.bean.DataTagInfo;
import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.LocalImageLoader;

import java.util.List;

public class WatermarkPreviewAdapter extends BaseAdapter {

	String placeholderPath = "watermark/edit_watermark_null.png";

	LayoutInflater inflater;
	LocalImageLoader loader;
	List<Watermark> watermarks;
	boolean gridMode;
	boolean selectedFirst = true;

	@Override
	public Object getItem(int position) {
		return getWatermark(position);
	}

	public WatermarkPreviewAdapter(List<Watermark> watermarks, boolean gridMode, int currentIndex) {
		inflater = LayoutInflater.from(BaseApplication.baseInstance());
		// The placeholder goes into the caller's own list object, so the caller sees the extra
		// first entry too.
		if (!gridMode && currentIndex == 0 && watermarks != null) {
			Watermark watermark = new Watermark();
			watermark.setAssetsPath(true);
			watermark.setWatermarkPreview(placeholderPath);
			watermarks.add(0, watermark);
		}
		this.watermarks = watermarks;
		this.gridMode = gridMode;
		loader = new LocalImageLoader();
	}

	public void addWatermark(EditPageWaterMarkPreviewViewFragment fragment,
			Watermark watermark) {
		if (watermark != null) {
			// Keeps the placeholder first: when it is present the new item goes to index 1,
			// otherwise to 0. The list must not be empty here.
			if (placeholderPath.equals(watermarks.get(0).getWatermarkPreview())) {
				watermarks.add(1, watermark);
			} else {
				watermarks.add(0, watermark);
			}
			selectedFirst = (fragment.selectedPosition == 0);
			fragment.setGridWidth(getCount());
			notifyDataSetChanged();
		}
	}

	public int removeWatermark(EditPageWaterMarkPreviewViewFragment fragment,
			int watermarkId) {
		// Returns the index the watermark had before removal, or -1 when no id matches. Only the
		// first match is removed.
		int index = -1;
		Watermark watermark = null;
		for (int i = 0; i < watermarks.size(); i++) {
			if (watermarkId == watermarks.get(i).getWatermarkId()) {
				watermark = watermarks.get(i);
				index = i;
				break;
			}
		}
		if (watermark != null) {
			watermarks.remove(watermark);
			selectedFirst = (fragment.selectedPosition == 0);
			fragment.setGridWidth(getCount());
			notifyDataSetChanged();
		}
		return index;
	}

	public int findPosition(int watermarkId) {
		int index = -1;
		// A linear scan for the first matching id, returning -1 if none matches. Positions count
		// the placeholder when it is present.
		for (int i = 0; i < watermarks.size(); i++) {
			if (watermarkId == watermarks.get(i).getWatermarkId()) {
				index = i;
				break;
			}
		}
		return index;
	}

	@Override
	public int getCount() {
		return watermarks == null ? 0 : watermarks.size();
	}

	public Watermark getWatermark(int position) {
		return watermarks == null ? null : watermarks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		WatermarkViewHolder holder;
		RelativeLayout.LayoutParams pictureParams = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_water_mark_preview_view, null);
			holder = new WatermarkViewHolder(this);
			holder.selectedFrame = (RelativeLayout) convertView.findViewById(R.id.item_water_mark_preview_selected);
			holder.picture = (ImageView) convertView.findViewById(R.id.water_mark_preview_picture);
			convertView.setTag(holder);
			int picHeight = 0;
			if (gridMode) {
				// The height scales 400 (grid) or 180 (strip) by screen height over
				// MAX_BASE_HEIGHT. The width is 3/4 of the height, with the integer division done
				// first: a 182 px height gives 182/4 = 45, times 3 = 135.
				picHeight = Math.round(Constant.DisplayInfo.heightPixels * 400 / Constant.BaseSet.MAX_BASE_HEIGHT);
			} else {
				picHeight = Math.round(Constant.DisplayInfo.heightPixels * 180 / Constant.BaseSet.MAX_BASE_HEIGHT);
			}
			pictureParams = (RelativeLayout.LayoutParams) holder.picture.getLayoutParams();
			pictureParams.height = picHeight;
			pictureParams.width = picHeight / 4 * 3;
			holder.picture.setLayoutParams(pictureParams);
		} else {
			holder = (WatermarkViewHolder) convertView.getTag();
			pictureParams = (RelativeLayout.LayoutParams) holder.picture.getLayoutParams();
		}

		// Odd positions align left, even ones right; a recycled cell drops its old side.
		if (gridMode && pictureParams != null) {
			if ((position + 1) % 2 == 0) {
				pictureParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				pictureParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else {
				pictureParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
				pictureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
		}
		// 非网格模式下，第一项根据 selectedFirst 显示选中效果
		if (position == 0 && !gridMode && selectedFirst) {
			holder.selectedFrame.setBackgroundResource(R.drawable.edit_item_preview_selected);
		} else {
			holder.selectedFrame.setBackgroundResource(R.color.transparent);
		}

		DataTagInfo info = new DataTagInfo(position, 0, watermarks.get(position)
				.getWatermarkPreview(), watermarks.get(position).isAssetsPath());
		// The tag must be the same string passed in DataTagInfo, because WatermarkImageCallback
		// finds the view by it.
		holder.picture.setTag(watermarks.get(position).getWatermarkPreview());
		loader.displayImage(holder.picture, info, new WatermarkImageCallback(this, parent));

		return convertView;
	}

}
