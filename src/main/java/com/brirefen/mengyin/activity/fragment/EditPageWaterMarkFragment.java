/*
 * Shows the edit screen's watermark picker: a tab indicator over a pager with one page per
 * watermark group name read from the database, plus two buttons that open other screens.
 * onCreateView injects the annotated views, and onActivityCreated sizes them from the screen
 * height and builds the first set of pages. reloadWatermarks can be called again later; it removes
 * the old child pages before a new adapter is set, then picks the tab and item to show. Item
 * selection is deferred 300 ms through posted runnables, and the other public methods forward to
 * the adapter and fall back to false, null or nothing while no adapter exists.
 */
package com.brirefen.mengyin.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.EditActivity;
import com.brirefen.mengyin.activity.MoreTypeActivity;
import com.brirefen.mengyin.activity.WatermarkWarehouseActivity;
import com.brirefen.mengyin.adapter.WaterMarkFragmentPagerAdapter;
import com.brirefen.mengyin.database.dao.WatermarkDao;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.BitmapHelper;
import com.brirefen.mengyin.util.DensityUtils;
import com.brirefen.mengyin.util.PhotoUtils;
import com.brirefen.mengyin.util.RoundedDrawable;
import com.brirefen.mengyin.viewpagerindicator.TabPageIndicator;
import com.brirefen.mengyin.widget.CustomViewPager;

import java.util.List;

/**
 * 编辑页的水印Fragment
 * 
 */
public class EditPageWaterMarkFragment extends BaseFragment {

	@ViewInject(R.id.fragment_water_mark_more_type)
	ImageView moreTypeView;
	@ViewInject(R.id.fragment_water_mark_iv_more_download)
	ImageView moreDownloadView;
	@ViewInject(R.id.fragment_water_mark_indicator)
	TabPageIndicator indicator;
	@ViewInject(R.id.fragment_water_mark_viewpager)
	CustomViewPager viewPager;

	WaterMarkFragmentPagerAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_edit_water_mark, container, false);
		// Fills the @ViewInject fields and binds the @OnClick handler, so it must run before
		// initLayout touches any of these views.
		ViewUtils.inject(this, rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initLayout();
	}

	@OnClick({ R.id.fragment_water_mark_more_type, R.id.fragment_water_mark_iv_more_download })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_water_mark_more_type: {
			Intent intent = new Intent(getActivity(), MoreTypeActivity.class);
			// Started for a result with request code 0, while the download screen below is started
			// without one and only gets the boolean extra.
			startActivityForResult(intent, 0);
			break;
		}
		case R.id.fragment_water_mark_iv_more_download: {
			Intent intent = new Intent(getActivity(), WatermarkWarehouseActivity.class);
			intent.putExtra("requestUpdateWatermark", true);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 初始化布局
	 */
	private void initLayout() {
		// With resetFirst true, the other three arguments are ignored and tab 0 is selected.
		reloadWatermarks(true, 0, 0, 0);

		// Heights are screen height scaled by a share of MAX_BASE_HEIGHT: 62 units for the
		// indicator, 204 for the pager and 180 for a tile, so a screen exactly MAX_BASE_HEIGHT
		// tall gets 62, 204 and 180 pixels.
		indicator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Math.round(Constant.DisplayInfo.heightPixels * 62 / Constant.BaseSet.MAX_BASE_HEIGHT)));

		int gap = DensityUtils.dipToPx(8);
		LinearLayout.LayoutParams vpLayoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
		vpLayoutParams.height = Math.round(Constant.DisplayInfo.heightPixels * 204 / Constant.BaseSet.MAX_BASE_HEIGHT);
		vpLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		vpLayoutParams.leftMargin = gap;
		vpLayoutParams.rightMargin = gap;
		viewPager.setLayoutParams(vpLayoutParams);

		int tileHeight = Math.round(Constant.DisplayInfo.heightPixels * 180 / Constant.BaseSet.MAX_BASE_HEIGHT);
		// Dividing before multiplying keeps the width at three quarters of the height, rounded
		// down to a multiple of 3: 180 gives 135 and 181 also gives 135. The preview pages size
		// their items with the same formula, so this button matches their width.
		int tileWidth = tileHeight / 4 * 3;
		LinearLayout.LayoutParams btnLayoutParams = (LinearLayout.LayoutParams) moreDownloadView.getLayoutParams();
		btnLayoutParams.height = tileHeight;
		btnLayoutParams.width = tileWidth;
		btnLayoutParams.leftMargin = gap;
		moreDownloadView.setLayoutParams(btnLayoutParams);

		btnLayoutParams = (LinearLayout.LayoutParams) moreTypeView.getLayoutParams();
		// The button is 2/5 of a tile wide in height, and the remaining 3/5 is split into equal
		// side margins so it sits centered over the tile column: a 135 tile gives height 54 and 40
		// on each side, plus the shared gap on the left.
		btnLayoutParams.height = tileWidth * 2 / 5;
		btnLayoutParams.leftMargin = gap + tileWidth * 3 / 5 / 2;
		btnLayoutParams.rightMargin = tileWidth * 3 / 5 / 2;
		moreTypeView.setLayoutParams(btnLayoutParams);

		StateListDrawable drawable = PhotoUtils.createStateDrawable(R.drawable.edit_more_type_normal, R.drawable.edit_more_type_pressed);
		moreTypeView.setImageDrawable(drawable);

		// Both states of the download button use copies of their images with 5dp rounded corners.
		drawable = PhotoUtils.createStateDrawable(createRoundedDrawable(R.drawable.edit_more_download_normal), createRoundedDrawable(R.drawable.edit_more_download_pressed));
		moreDownloadView.setImageDrawable(drawable);
	}

	/**
	 * 重新设置水印列表以及对应的布局
	 * 
	 * @param resetFirst
	 *            是否以第一页第一个水印为初始
	 * @param target
	 *            目标组别
	 * @param targetIndex
	 *            目标选中项索引
	 * @param prevWatermarkCount
	 *            重新加载前的水印组数量
	 */
	public void reloadWatermarks(boolean resetFirst, int target, int targetIndex, int prevWatermarkCount) {
		// Returns before views are injected or when the database has no groups, leaving any
		// existing pages in place.
		if (viewPager == null) {
			return;
		}
		WatermarkDao dao = new WatermarkDao();
		List<DbModel> watermarkTypes = dao.findWatermarkTypeNames();
		if (watermarkTypes == null || watermarkTypes.isEmpty()) {
			return;
		}
		FragmentManager fragmentManager = getChildFragmentManager();
		// Only a rebuild clears EditActivity.enabled; new preview pages pass that flag as their
		// scroll animation flag, so they scroll to their item without animation.
		if (adapter != null) {
			((EditActivity) getActivity()).enabled = false;
			List<Fragment> fragments = fragmentManager.getFragments();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			for (Fragment fragment : fragments) {
				transaction.remove(fragment);
			}
			// 立即移除：新适配器按同名标签添加页面，排队的移除会把新页面也移除
			transaction.commitNow();
		}
		adapter = new WaterMarkFragmentPagerAdapter(fragmentManager, watermarkTypes);
		viewPager.setAdapter(adapter);

		if (resetFirst) {
			indicator.setViewPager(viewPager, 0);
		} else {
			int pages = watermarkTypes.size();
			// When groups were added, the target group moves forward by the number added, and a
			// group 0 target with a non-zero index also drops its index by one. For example, with
			// 5 groups before and 7 now, (2, 3) becomes (4, 3) and (0, 3) becomes (2, 2). (0, 0)
			// is never shifted.
			if (prevWatermarkCount < pages && !(target == 0 && targetIndex == 0)) {
				if (target == 0 && targetIndex > 0) {
					targetIndex--;
				}
				target += pages - prevWatermarkCount;
			}
			// An out-of-range target shows tab 0, but selectPage still receives the unadjusted
			// target.
			indicator.setViewPager(viewPager, target < pages ? target : 0);
			selectPage(target, targetIndex);
		}
	}

	/**
	 * 是否已经存在该水印
	 */
	public boolean hasWatermark(String watermarkType) {
		if (adapter != null) {
			return adapter.hasWatermarkType(watermarkType);
		}
		return false;
	}

	/**
	 * 获取指定水印的位置
	 */
	public Integer getWatermarkCount(String watermarkType) {
		if (adapter != null) {
			return adapter.getWatermarkCount(watermarkType);
		}
		// Null rather than 0 when no adapter exists, so callers must check before unboxing.
		return null;
	}

	/**
	 * 将水印信息传递给适配器
	 */
	public void setWatermarkDetail(boolean hide, String watermarkType, int watermarkId) {
		if (adapter != null) {
			adapter.updateWatermarkState(hide, watermarkType, watermarkId);
		}
	}

	/**
	 * 定位到 type 组的 id 项
	 */
	public void selectPage(int type, int id) {
		if (adapter == null) {
			return;
		}
		// Switches tabs only when needed, and WatermarkPositionRunnable chooses the item 300 ms
		// later instead of at once.
		if (viewPager.getCurrentItem() != type && indicator != null) {
			indicator.setCurrentItem(type);
		}
		viewPager.postDelayed(new WatermarkPositionRunnable(this, type, id), 300);
	}

	/**
	 * 选中水印
	 */
	public void selectPageByName(int id, String type) {
		if (adapter == null) {
			return;
		}
		// Finds the page by group name through the adapter, then follows the same deferred pattern
		// as selectPage.
		int position = adapter.indexOfWatermarkType(type);
		if (viewPager.getCurrentItem() != position && indicator != null) {
			indicator.setCurrentItem(position);
		}
		viewPager.postDelayed(new WatermarkApplyRunnable(this, position, id), 300);
	}

	/**
	 * Loads the resource, converts it to a bitmap and wraps it with a 5dp corner radius.
	 */
	private Drawable createRoundedDrawable(int resourceId) {
		Drawable src = BitmapHelper.getInstance().getResourceDrawable(resourceId);
		Bitmap bitmap = BitmapHelper.getInstance().drawableToBitmap(src);
		return new RoundedDrawable(bitmap, DensityUtils.dipToPx(5), 0);
	}
}
