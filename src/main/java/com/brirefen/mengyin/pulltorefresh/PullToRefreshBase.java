/*
 * Wraps a scrollable view in a vertical LinearLayout with a RefreshHeader whose height follows the
 * user's drag past the end of the content. onInterceptTouchEvent watches each gesture and claims
 * it once it moves 8dp in the pull direction while isReadyForPull holds. onTouchEvent then sizes
 * the header to half the drag. On release past the 60dp header height it enters the refreshing
 * state and calls the listener with the mode. While refreshing, every touch goes to the content
 * until onRefreshComplete collapses the header.
 */
package com.brirefen.mengyin.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brirefen.mengyin.pulltorefresh.internal.RefreshHeader;
import com.brirefen.mengyin.util.DensityUtils;

/**
 * 拉动刷新的容器：内容视图加一个刷新头。PULL_DOWN 时刷新头在顶部，内容在顶端时下拉；
 * PULL_UP 时刷新头在底部，内容在末端时上拉。拉过刷新头高度后松手即开始刷新，
 * 直到调用 onRefreshComplete。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static final int PULL_DOWN = 1;
	public static final int PULL_UP = 2;

	/**
	 * PULL_DOWN or PULL_UP; it decides both where the header sits and the sign of pullDistance.
	 */
	private final int mode;
	private final T refreshableView;
	private final RefreshHeader header;
	/**
	 * Threshold in pixels (60dp) that the header must reach for a release to trigger a refresh; it
	 * is also the height held while refreshing.
	 */
	private final int headerHeight;
	private PullRefreshListener listener;
	private boolean pullEnabled = true;
	private boolean refreshing;
	private boolean pulling;
	/**
	 * Origin of the drag; it is set on ACTION_DOWN and moved to the point where the pull is
	 * claimed, so the header grows from zero instead of jumping by the touch slop.
	 */
	private float downY;

	PullToRefreshBase(Context context, AttributeSet attrs, int mode, String releaseLabel, String pullLabel,
			String refreshingLabel) {
		super(context, attrs);
		setOrientation(VERTICAL);
		this.mode = mode;
		headerHeight = DensityUtils.dipToPx(60);
		header = new RefreshHeader(context, mode, releaseLabel, pullLabel, refreshingLabel);
		// The header starts in its reset state at zero height, so nothing shows until a pull.
		header.reset();
		// Runs inside this constructor, so fields declared in the subclass are not yet assigned
		// when createRefreshableView executes.
		refreshableView = createRefreshableView(context, attrs);
		// The header goes before the content for PULL_DOWN and after it for PULL_UP, so it appears
		// at the end being pulled.
		if (mode == PULL_DOWN) {
			addView(header, ViewGroup.LayoutParams.MATCH_PARENT, 0);
		}
		// Zero height with weight 1 makes the content fill whatever height the header leaves.
		addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		if (mode == PULL_UP) {
			addView(header, ViewGroup.LayoutParams.MATCH_PARENT, 0);
		}
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 内容视图是否已到可拉动的一端
	 */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setPullToRefreshEnabled(boolean enabled) {
		this.pullEnabled = enabled;
	}

	public void setOnRefreshListener(PullRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * 刷新结束，收起刷新头
	 */
	public void onRefreshComplete() {
		// Also used to collapse a pull that was released short of the threshold.
		refreshing = false;
		header.reset();
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		// Relies on the layout params that addView gave the header in the constructor.
		header.getLayoutParams().height = height;
		header.requestLayout();
	}

	/**
	 * 拉动距离，按拉动方向为正
	 */
	private float pullDistance(MotionEvent ev) {
		// For PULL_UP, a finger moving from y=500 to y=440 gives +60; moving the other way gives a
		// negative distance.
		return mode == PULL_DOWN ? ev.getY() - downY : downY - ev.getY();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When pulling is disabled or a refresh is running, nothing is intercepted, so the child
		// gets every touch.
		if (!pullEnabled || refreshing) {
			return false;
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				pulling = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// At density 2 the slop is 16px, so a 20px move in the pull direction while the
				// content is at its end claims the gesture; smaller moves, or moves before the end
				// is reached, leave it with the child.
				if (pullDistance(ev) > DensityUtils.dipToPx(8) && isReadyForPull()) {
					downY = ev.getY();
					pulling = true;
				}
				break;
		}
		// Returning true takes the rest of the gesture from the child and routes it to
		// onTouchEvent.
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches that arrive without a claimed pull are declined, so this view consumes nothing
		// on its own.
		if (!pulling) {
			return false;
		}
		// 刷新头随手指拉出一半的距离
		int height = (int) Math.max(0, pullDistance(ev) / 2);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// Comparing against the previous height makes the label change only when the
				// threshold is crossed, not on every move.
				boolean wasReady = header.getLayoutParams().height >= headerHeight;
				setHeaderHeight(height);
				if (height >= headerHeight && !wasReady) {
					header.showReleaseState();
				} else if (height < headerHeight && wasReady) {
					header.showPullState();
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				pulling = false;
				// With a 120px threshold, a release at exactly 120px refreshes and one at 119px
				// collapses the header.
				if (height >= headerHeight) {
					refreshing = true;
					setHeaderHeight(headerHeight);
					header.showRefreshing();
					if (listener != null) {
						// The mode doubles as the refresh direction the listener receives.
						listener.onRefresh(mode);
					}
				} else {
					onRefreshComplete();
				}
				return true;
		}
		// Every other action during a pull is consumed as well.
		return true;
	}
}
