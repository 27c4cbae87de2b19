/*
 * Measures list rows by building each through the adapter with no recycled view and measuring it
 * unconstrained. It then fixes the ListView's height to the total, sums the first rows, or maps a
 * vertical offset to a row index.
 */
package com.brirefen.mengyin.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {

	// 基于内容显示ListView高度
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		
	    ListAdapter listAdapter = listView.getAdapter();   
	    if (listAdapter == null) {return;}
	    
	    int height = 0;
	    int count = listAdapter.getCount();

		for (int i = 0; i < count; i++) {
			
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes unspecified specs, so each row reports its natural height.
			listItem.measure(0, 0);
			height += listItem.getMeasuredHeight();
		}
	    
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		
		// Dividers sit only between rows: 3 rows of 50 with divider 2 give 150 + 2*2 = 154, and an
		// empty adapter gives 0.
		params.height = height
				+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
	
	// 计算前num个item的总高度
	public static int measureItemsHeight(ListView listView, int num) {
		
		int height = 0;
		ListAdapter listAdapter = listView.getAdapter();
		
		for (int i = 0; i < num; i++) {
			
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			// Unlike the full-height method, a divider follows every row, so num = 2 with rows of
			// 50 and divider 2 gives 104.
			height += listItem.getMeasuredHeight() + listView.getDividerHeight();
		}
		
		return height;
	}

	// 找到给定一个相对于ListView顶部高度(height),所在的item索引
	public static int findItemIndexAtHeight(ListView listView, int height) {
		
		ListAdapter listAdapter = listView.getAdapter();
		int count = listAdapter.getCount();
		int listHeight = 0;
		
		for (int i = 0; i < count; i++) {
			
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);

			listHeight += listItem.getMeasuredHeight() + listView.getDividerHeight();

			// Each row's bottom, divider included, is the boundary; with rows of 50 and divider 2,
			// height 51 gives index 0 and 52 gives index 1. Heights past the last row return count
			// - 1, which is -1 for an empty adapter.
			if (height < listHeight) {

				return i;
			}

		}

		return count - 1;
	}
}
