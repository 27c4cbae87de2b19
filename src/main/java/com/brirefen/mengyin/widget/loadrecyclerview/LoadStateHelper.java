/*
 * Keeps no state of its own; everything lives on the LoadRecyclerAdapter found on the view, so
 * every method casts the adapter and throws for any other adapter type. setState and showFooter
 * both write the state, but only showFooter builds a new footer view.
 */
package com.brirefen.mengyin.widget.loadrecyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.util.DensityUtils;

/**
 * 读写RecyclerView（其适配器须为LoadRecyclerAdapter）的加载状态，并显示对应的底部视图
 */
public class LoadStateHelper {

	public static LoadState getState(RecyclerView recyclerView) {
		return ((LoadRecyclerAdapter) recyclerView.getAdapter()).state;
	}

	/**
	 * 只改状态；回到Normal时移除底部视图
	 */
	public static void setState(RecyclerView recyclerView, LoadState state) {
		LoadRecyclerAdapter adapter = (LoadRecyclerAdapter) recyclerView.getAdapter();
		adapter.state = state;
		// Loading and TheEnd keep whatever footer is already shown; only Normal clears it.
		if (state == LoadState.Normal) {
			adapter.setFooterView(null);
		}
	}

	/**
	 * 设置状态并显示底部视图：TheEnd为footer_to_end布局，否则(Loading)为进度条加文字。
	 * 调用方的listener都为null。
	 */
	public static void showFooter(Activity activity, RecyclerView recyclerView, LoadState state,
			View.OnClickListener listener) {
		LoadRecyclerAdapter adapter = (LoadRecyclerAdapter) recyclerView.getAdapter();
		adapter.state = state;
		View footer;
		if (state == LoadState.TheEnd) {
			// Inflated against the RecyclerView to get its layout params but not attached; the
			// adapter places it in its own container.
			footer = LayoutInflater.from(activity).inflate(R.layout.footer_to_end, recyclerView, false);
		} else {
			LinearLayout loading = new LinearLayout(activity);
			loading.setGravity(Gravity.CENTER);
			int padding = DensityUtils.dipToPx(10);
			loading.setPadding(padding, padding, padding, padding);
			// The spinner is a 20 dp square, followed by the text padded 10 dp on its left, all
			// centred inside 10 dp padding.
			loading.addView(new ProgressBar(activity), DensityUtils.dipToPx(20), DensityUtils.dipToPx(20));
			TextView text = new TextView(activity);
			text.setText("正在加载...");
			text.setPadding(padding, 0, 0, 0);
			loading.addView(text);
			footer = loading;
		}
		// Replaces any earlier footer and triggers a full notifyDataSetChanged.
		adapter.setFooterView(footer);
	}
}
