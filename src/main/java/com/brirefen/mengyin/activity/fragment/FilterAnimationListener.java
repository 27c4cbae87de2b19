/*
 * When a filter's raise animation starts, this scrolls the filter strip sideways so the tapped
 * item sits in the middle of the visible part of the scroll view. End and repeat events do
 * nothing.
 */
package com.brirefen.mengyin.activity.fragment;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;

class FilterAnimationListener implements Animation.AnimationListener {
    final FilterItemClickListener listener;
    final View view;

    FilterAnimationListener(FilterItemClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Rect rect = new Rect();
        listener.fragment.scrollView.getLocalVisibleRect(rect);
        // The target is the item's centre minus half the visible width. For example, left 600,
        // width 100 and visible width 400 give x = 600 - 200 + 50 = 450.
        int x = view.getLeft() - (rect.right - rect.left) / 2 + view.getWidth() / 2;
        listener.fragment.scrollView.smoothScrollTo(x, 0);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
