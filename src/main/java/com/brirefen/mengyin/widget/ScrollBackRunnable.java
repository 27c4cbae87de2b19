/*
 * Animates a BoundScrollView's content view from a start Y to a target Y by reposting itself every
 * 16 ms until the two match, then sets the scroll view's state to RESET.
 */
package com.brirefen.mengyin.widget;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

class ScrollBackRunnable implements Runnable {

	final BoundScrollView scrollView;
	private final Interpolator interpolator;
	private int target;
	private int current;
	private long startTime;

	public ScrollBackRunnable(BoundScrollView view, int start, int end) {
		this.scrollView = view;
		startTime = -1L;
		this.target = end;
		this.current = start;
		interpolator = new DecelerateInterpolator();
	}

	@Override
	public void run() {

		// The first run only records the start time, so movement begins on the next frame.
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		} else {
			// Scales elapsed time over a 400 ms duration to 0..1000 (clamped on the next line);
			// for example, 100 ms elapsed gives 250.
			final long normalizedTime = 1000L * (System.currentTimeMillis() - startTime) / 400;
			final long normalized = Math.max(Math.min(normalizedTime, 1000L), 0L);
			final int deltaY = current - target;
			// The delta is an eased fraction of the remaining gap. Once 400 ms have passed the
			// fraction is 1, so delta equals the whole gap and current lands exactly on target.
			final int delta = Math.round(deltaY * interpolator.getInterpolation(normalized / 1000f));
			current -= delta;
			scrollView.contentView.setY(current);
		}

		if (current != target) {
			scrollView.postDelayed(this, 16L);
		} else {
			scrollView.state = ScrollState.RESET;
		}
	}
}
