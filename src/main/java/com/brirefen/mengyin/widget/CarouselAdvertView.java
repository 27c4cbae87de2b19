/*
 * Listens to a CustomViewPager's page changes to restyle a row of DotIndicator views and, when
 * scrolling comes to rest, to move the pager between its first and last item. onPageSelected
 * stores the index and resizes every dot. onPageScrollStateChanged flips userDragging on DRAGGING
 * and SETTLING and reads it at IDLE to decide on the jump.
 */
package com.brirefen.mengyin.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brirefen.mengyin.bean.ShapeParams;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 可以实现轮播图
 */
public class CarouselAdvertView extends FrameLayout implements ViewPager.OnPageChangeListener {

	CustomViewPager viewPager;

	int currentPosition = 0;
	private List<ImageView> imageViews;
	private List<View> indicators = new ArrayList<View>();
	/**
	 * False after DRAGGING and true after SETTLING, so any scroll that settles leaves it true and
	 * suppresses the jump at the following IDLE.
	 */
	private boolean userDragging = false;

	private Handler handler = new CarouselHandler(this);

	public CarouselAdvertView(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public CarouselAdvertView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		// The dot loop compares against the parameter, not this field.
		currentPosition = position;
		// Every dot is restyled on each change: the selected one is 20 px at alpha 242 and the
		// others are 15 px at alpha 191, all with 5 px side margins. indicators starts empty and
		// may contain only DotIndicator views.
		for (int i = 0; i < indicators.size(); i++) {
			DotIndicator dotIndicator = (DotIndicator) indicators.get(i);
			ShapeParams dotParams = new ShapeParams();
			dotParams.setDrawMode(0);
			dotParams.setColor(Color.WHITE);

			LinearLayout.LayoutParams layoutParams;
			if (i == position) {
				dotParams.setAlpha(242);
				dotParams.setWidth(20);
				layoutParams = new LinearLayout.LayoutParams(20, 20);
			} else {
				dotParams.setAlpha(191);
				dotParams.setWidth(15);
				layoutParams = new LinearLayout.LayoutParams(15, 15);
			}

			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			dotIndicator.setLayoutParams(layoutParams);
			dotIndicator.setShapeParams(dotParams);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
	 * 
	 * @description 切换循环ImageView
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

		switch (state) {
		// 翻动完成后 切换到第一至和最后一项
		case ViewPager.SCROLL_STATE_IDLE:
			// With 5 pages, resting on page 4 jumps to 0 and resting on 0 jumps to 4; both require
			// userDragging to be false.
			if (viewPager.getCurrentItem() == (viewPager.getAdapter()
					.getCount() - 1) && !userDragging) {
				// Once the pager is laid out, this one-argument call animates, so SETTLING sets
				// userDragging true and the next IDLE does not jump back.
				viewPager.setCurrentItem(0);
			} else if (viewPager.getCurrentItem() == 0 && !userDragging) {
				viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
			}

			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
			userDragging = false;
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			userDragging = true;
			break;
		default:
			break;
		}

	}

	public void setImageViewsList(List<ImageView> imageViews) {

		this.imageViews = imageViews;
	}

}
