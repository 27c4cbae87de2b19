/*
 * Places children left to right and wraps to a new row when the next child plus its margins would
 * exceed the width. onMeasure adds up row widths and heights for wrap_content. onLayout regroups
 * the children into rows, positions them, and when the stacked row height differs from the current
 * height sends its handler a message carrying the new height. Children must carry
 * MarginLayoutParams, which generateLayoutParams supplies for inflated children.
 */
package com.brirefen.mengyin.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brirefen.mengyin.global.Constant;

import java.util.ArrayList;
import java.util.List;

public class XCFlowLayout extends ViewGroup {

	/**
	 * Parallel lists filled in onLayout: index i holds row i's views and that row's height.
	 */
	private List<List<View>> rows = new ArrayList<List<View>>();
	private List<Integer> rowHeights = new ArrayList<Integer>();
	/**
	 * Receives the height-correction messages sent from onLayout; its pending messages are cleared
	 * on detach.
	 */
	Handler handler = new FlowLayoutHandler(this);

	public XCFlowLayout(Context context) {
		this(context, null);
	}

	public XCFlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XCFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		// wrap_content
		int width = 0;
		int height = 0;
		// 记录每一行的宽度与高度
		int lineWidth = 0;
		int lineHeight = 0;

		int cCount = getChildCount();// 子View数

		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

			// Wraps when the row would overflow; for example, at width 300 with 250 used, an
			// 80-wide child starts a new row. A first child wider than the view adds an empty row
			// of height 0 before it.
			if (lineWidth + childWidth > sizeWidth) {
				// 换行
				width = Math.max(width, lineWidth);
				height += lineHeight;
				lineWidth = childWidth;
				lineHeight = childHeight;
			} else {
				// wrap_content 测量 行高 , 宽度 累加
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}

			// 最后一个View，实现换行并还未累加
			if (i == cCount - 1) {
				width = Math.max(width, lineWidth);
				height += lineHeight;
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// EXACTLY keeps the parent's size; AT_MOST and UNSPECIFIED use the content size computed
		// above.
		setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width,
				modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 每次布局应该直接覆盖以前做的事
		rows.clear();
		rowHeights.clear();

		int width = getWidth();

		int lineWidth = 0;
		int lineHeight = 0;
		List<View> lineViews = new ArrayList<View>();
		int cCount = getChildCount();

		// ======================================第一步 给各行child设置行宽，行高,找到需要换行的位置
		// 给每一个View设置行宽，行高
		// 确定每行摆放的View
		// 存储每行的高度
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			// 如果需要换行
			if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width) {
				// 记录LineHeight
				rowHeights.add(lineHeight);
				// 记录当前行的Views
				rows.add(lineViews);
				// 重置行的宽,高
				lineWidth = 0;
				lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
				// 重置 View的集合
				lineViews = new ArrayList<View>();
			}

			lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
			lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);

			lineViews.add(child);// 将child设置进行中
		} // for end

		// 处理最后一行
		rowHeights.add(lineHeight);
		rows.add(lineViews);

		// =================================第二步给各个child设置 l , t , r , b
		int left = 0;
		int top = 0;

		int lineNums = rows.size();
		for (int i = 0; i < lineNums; i++) {
			// 每一行Child View ，每一行高度
			lineViews = rows.get(i);
			lineHeight = rowHeights.get(i);

			for (int j = 0; j < lineViews.size(); j++) {
				View child = lineViews.get(j);

				// GONE children are skipped only when placing; they were already grouped into rows
				// above.
				if (child.getVisibility() == View.GONE) {
					continue;
				}

				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				// layout
				int le = left + lp.leftMargin;
				int tp = top + lp.topMargin;
				int re = le + child.getMeasuredWidth();
				int bm = tp + child.getMeasuredHeight();
				child.layout(le, tp, re, bm);
				left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			} // end for j
				// 累加每行的Height
			top += lineHeight;
			left = 0;
		}

		// 高度与按行计算的高度不符时, 发送消息修正
		int height = top;
		if (height != getHeight()) {
			Message msg = handler.obtainMessage();
			msg.what = Constant.Handler.changeHotTextViewSize;
			msg.arg1 = height;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops pending height messages so none is handled after the view leaves the window.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

}
