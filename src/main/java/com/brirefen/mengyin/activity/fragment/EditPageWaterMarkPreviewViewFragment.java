/*
 * Shows one pager page: a horizontal strip of watermark previews for one group, whose flag and
 * name come from the fragment arguments. onActivityCreated loads that group's watermarks, sizes
 * the grid so every item fits in one row, and attaches the click listener. A click reports the
 * group, position and page count to EditActivity, then hands over the watermark's widgets and
 * font, both cached per fragment by watermark id and font md5. It also moves the highlight and
 * centers the item. selectWatermark removes or adds an item and scrolls after the next layout, and
 * scrolling to the selection happens only while the page is visible.
 */
package com.brirefen.mengyin.activity.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.EditActivity;
import com.brirefen.mengyin.adapter.WatermarkPreviewAdapter;
import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.bean.WatermarkFont;
import com.brirefen.mengyin.bean.WatermarkWidget;
import com.brirefen.mengyin.database.dao.WatermarkDao;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.DensityUtils;
import com.brirefen.mengyin.widget.CustomHorizontalScrollView;
import com.brirefen.mengyin.widget.CustomViewPager;
import com.brirefen.mengyin.widget.NoScrollHorizontalGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑页的水印列表Fragment
 * 
 */
public class EditPageWaterMarkPreviewViewFragment extends BaseFragment {

	@ViewInject(R.id.fragment_water_mark_horizontalScrollView)
	CustomHorizontalScrollView scrollView;
	@ViewInject(R.id.fragment_water_mark_gridView)
	NoScrollHorizontalGridView gridView;

	EditActivity activity;
	// 父布局
	View rootView;
	// 列表数据适配器
	WatermarkPreviewAdapter adapter;

	// 当前页水印分组标记
	int groupFlag = -1;
	// 当前页水印组别名称
	String groupName;
	// 是否见到此fragment
	boolean userVisible = false;
	// 水印数据操作类
	WatermarkDao dao = new WatermarkDao();
	// 当前页水印数据
	List<Watermark> watermarks;
	// 当前选中项位置
	public int selectedPosition = 0;
	// 按水印id缓存的水印组件数据
	Map<Integer, List<WatermarkWidget>> widgetCache = new HashMap<Integer, List<WatermarkWidget>>();
	// 水印字体缓存
	Map<String, WatermarkFont> fontCache = new HashMap<String, WatermarkFont>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and reused when the view is recreated. It is detached from its
		// old parent first, because a view can belong to only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_edit_water_mark_preview_view, container, false);
			ViewUtils.inject(this, rootView);
		}
		ViewGroup parentView = (ViewGroup) rootView.getParent();
		if (parentView != null) {
			parentView.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (activity == null) {
			activity = (EditActivity) getActivity();
		}
		Bundle arg = getArguments();
		if (arg != null) {
			// getInt returns 0 for a missing key, so groupFlag stays -1 only when there are no
			// arguments at all.
			groupFlag = arg.getInt("waterMarkGroupFlag");
			groupName = arg.getString("watermarkGroupName");
		}
		bindData();
		bindListeners();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible = isVisibleToUser;
		// This may run before onActivityCreated; scrollToSelected then returns because adapter is
		// still null.
		scrollToSelected(false);
	}

	/**
	 * 填充数据
	 */
	private void bindData() {
		watermarks = dao.findWatermarksByType(groupName, true);
		adapter = new WatermarkPreviewAdapter(watermarks, false, groupFlag);
		gridView.setAdapter(adapter);
		setGridWidth(watermarks != null ? watermarks.size() : 0);
		// The activity's enabled flag decides whether the first scroll is animated.
		scrollToSelected(activity.enabled);
	}

	/**
	 * 重新设置布局宽度
	 * 
	 * @param itemCount
	 *            项数量
	 */
	public void setGridWidth(int itemCount) {
		// 预览项宽度为高度的3/4
		int width = Math.round(Constant.DisplayInfo.heightPixels * 180 / Constant.BaseSet.MAX_BASE_HEIGHT) / 4 * 3;
		// 项之间用8dp分隔，根据项数目调整GridView的width
		int gap = DensityUtils.dipToPx(8);
		gridView.setHorizontalSpacing(gap);
		gridView.setColumnWidth(width);
		// Total width is n columns plus n-1 gaps: 5 items of 135 with a 24 px gap gives 675 + 96 =
		// 771.
		width = width * itemCount + gap * (itemCount - 1);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(layoutParams);
	}

	/**
	 * 定位选中项
	 */
	private void scrollToSelected(boolean animation) {
		// Scrolls only while the page is shown and has items; the runnable runs 300 ms later.
		if (!userVisible || adapter == null || adapter.getCount() <= 0) {
			return;
		}
		gridView.postDelayed(new PreviewAnimateRunnable(this, animation), 300);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		gridView.setOnItemClickListener(new PreviewItemClickListener(this));
	}

	/**
	 * 预览项选择回调
	 */
	public void onItemSelected(int position, int selected, View selectedView) {
		// A click on the already selected item, or a position beyond the adapter's data, does
		// nothing.
		if (selected == position || position >= adapter.getCount()) {
			return;
		}
		// 设置项选择详情到EditActivity中，具体处理稿见EditActivity.class
		CustomViewPager mViewPager = (CustomViewPager) rootView.getParent();
		// The page's parent is taken as the pager; a detached page reports -1 pages.
		int pageCount = mViewPager != null ? mViewPager.getAdapter().getCount() : -1;
		activity.setPendingState(groupFlag, position, pageCount);
		// Item 0 of group 0 sends null widgets and font instead of a watermark.
		if (groupFlag == 0 && position == 0) {
			// 第0组的第0项以空数据回调
			activity.loadWatermarks(null, null);
		} else {
			Watermark watermark = adapter.getWatermark(position);
			int watermarkId = watermark.getWatermarkId();
			String fontMd5 = watermark.getFontMd5();
			List<WatermarkWidget> widgets = null;
			// containsKey is checked rather than the value, so a null lookup result is cached too
			// and not queried again.
			if (!widgetCache.containsKey(watermarkId)) {
				widgets = dao.findWidgetsByIds(new int[] { watermarkId });
				widgetCache.put(watermarkId, widgets);
			} else {
				widgets = widgetCache.get(watermarkId);
			}
			// 设置水印字体
			WatermarkFont font = null;
			// A null or empty md5 means no font lookup, so null is passed as the font.
			if (!TextUtils.isEmpty(fontMd5)) {
				if (!fontCache.containsKey(fontMd5)) {
					font = dao.findFontByMd5(fontMd5);
					fontCache.put(fontMd5, font);
				} else {
					font = fontCache.get(fontMd5);
				}
			}
			activity.loadWatermarks(widgets, font);
		}

		if (selectedView != null) {
			RelativeLayout relativeLayout = (RelativeLayout) selectedView.findViewById(R.id.item_water_mark_preview_selected);
			if (relativeLayout != null) {
				relativeLayout.setBackgroundResource(R.drawable.edit_item_preview_selected);
				View previousView = gridView.getChildAt(selected);
				if (previousView != null) {
					relativeLayout = (RelativeLayout) previousView.findViewById(R.id.item_water_mark_preview_selected);
					if (relativeLayout != null) {
						relativeLayout.setBackgroundResource(R.color.transparent);
					}
				}
				// selectedPosition changes only when the clicked view has the highlight layout.
				selectedPosition = position;
			}
			Rect bounds = new Rect();
			scrollView.getLocalVisibleRect(bounds);
			// 滚动至"选中项"居中
			int scrollX = selectedView.getLeft() - (bounds.right - bounds.left) / 2 + selectedView.getWidth() / 2;
			scrollView.smoothScrollTo(scrollX, 0);
		}
	}

	/**
	 * 获取项数目
	 */
	public int getItemCount() {
		if (adapter != null) {
			return adapter.getCount();
		}
		return 0;
	}

	/**
	 * 重新选择水印
	 */
	public void selectWatermark(boolean isJump, int id) {
		if (adapter == null || adapter.getCount() <= 0) {
			return;
		}
		int position = 0;
		Watermark watermark = null;
		if (isJump) {
			// A jump removes the watermark; -1 means it was not found and nothing changes.
			// Removing the selected item moves to position 0, and otherwise the current selection
			// is kept.
			position = adapter.removeWatermark(this, id);
			if (position == -1) {
				return;
			}
			if (position == selectedPosition) {
				position = 0;
			} else {
				position = selectedPosition;
			}
		} else {
			// Adding selects the next position, except when item 0 of group 0 is selected. If no
			// watermark has this id, position stays 0 and the list still scrolls there.
			watermark = dao.findWatermarkById(id);
			if (watermark != null) {
				adapter.addWatermark(this, watermark);
				if (groupFlag == 0 && selectedPosition == 0) {
					position = selectedPosition;
				} else {
					position = selectedPosition + 1;
				}
			}
		}
		scrollToPosition(position);
	}

	private void scrollToPosition(int position) {
		// The scroll waits for the grid's next layout pass, so it runs after the grid has been
		// laid out again following the change.
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(this, position));
	}

	/**
	 * 延迟300毫秒后执行滚动定位
	 */
	public void scrollDelayed(boolean isJump, int position) {
		gridView.postDelayed(new PreviewScrollRunnable(this, isJump, position), 300);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the loaded list and both caches when the fragment is destroyed.
		if (watermarks != null) {
			watermarks.clear();
			watermarks = null;
		}
		if (widgetCache != null) {
			widgetCache.clear();
			widgetCache = null;
		}
		if (fontCache != null) {
			fontCache.clear();
			fontCache = null;
		}
	}
}
