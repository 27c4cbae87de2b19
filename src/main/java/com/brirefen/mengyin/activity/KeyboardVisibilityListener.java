/*
 * Infers soft keyboard visibility on each global layout pass by comparing the window's visible
 * frame height with the root view's height. While the keyboard shows, the edit screen's fragment
 * view is hidden, and it is restored afterwards. The stored flag makes visibility change only on a
 * transition.
 */
package com.brirefen.mengyin.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘显示与隐藏监听
 *
 */
class KeyboardVisibilityListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final EditActivity editActivity;
	View rootView;
	boolean keyboardVisible;

	public KeyboardVisibilityListener(EditActivity whichActivity,
			View parentView) {
		editActivity = whichActivity;
		keyboardVisible = false;
		rootView = parentView;
	}

	@Override
	public void onGlobalLayout() {
		// 当前页可视区域大小
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);

		// 获取页面高度
		int displayHeight = r.bottom - r.top;
		int rootViewHeight = rootView.getHeight();

		double displayHeightPercentage = (double) displayHeight / rootViewHeight;
		// Example: a visible height of 1000 px over a 1600 px root gives 0.625, which is below
		// 0.8, so the keyboard counts as shown.
		boolean isKeyboardVisibility = displayHeightPercentage < 0.8;
		if (keyboardVisible != isKeyboardVisibility) {
			if (isKeyboardVisibility) {
				editActivity.fragmentView.setVisibility(View.GONE);
			} else {
				editActivity.fragmentView.setVisibility(View.VISIBLE);
			}
		}
		keyboardVisible = isKeyboardVisibility;
	}
}
