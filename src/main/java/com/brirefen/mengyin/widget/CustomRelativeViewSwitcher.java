/*
 * RelativeLayout with one animated and one immediate way to show a child by index; both make the
 * layout visible if it was GONE.
 */
package com.brirefen.mengyin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirefen.mengyin.anim.SlideAnimator;

public class CustomRelativeViewSwitcher extends RelativeLayout {

	public CustomRelativeViewSwitcher(Context context) {
		super(context);
	}

	public CustomRelativeViewSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomRelativeViewSwitcher(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	SlideAnimator animator = new SlideAnimator();

	/**
	 * The index must lie within the child range, or only the visibility changes. Visible children
	 * get slideOutToBottom, and the target gets slideInFromBottom when GONE, or slideOutToBottom
	 * otherwise.
	 */
	public void setDisplayedChild(int child) {
		if (getVisibility() == View.GONE) {
			setVisibility(View.VISIBLE);
		}
		if (getChildCount() > 0) {
			if (getChildCount() - 1 >= child) {
				for (int index = 0; index < getChildCount(); index++) {

					View childAt = getChildAt(index);
					if (childAt != null && childAt.getVisibility() == View.VISIBLE) {
						animator.slideOutToBottom(childAt, duration, delay);
					}

				}
				if (getChildAt(child) != null && getChildAt(child).getVisibility() == View.GONE) {

					animator.slideInFromBottom(getChildAt(child), duration, delay);

				} else {

					animator.slideOutToBottom(getChildAt(child), duration, delay);
				}

			}
		}
	}

	long duration = 300;
	long delay = 0;

	public void setNoAnimationShowView(int child) {
		if (getChildCount() > 0) {

			for (int index = 0; index < getChildCount(); index++) {
				// Every other child is set GONE whatever its state, INVISIBLE ones included.
				if (index == child) {
					getChildAt(index).setVisibility(View.VISIBLE);
				} else {
					getChildAt(index).setVisibility(View.GONE);
				}
			}
			if (getVisibility() == View.GONE) {
				setVisibility(View.VISIBLE);
			}

		}
	}
}
