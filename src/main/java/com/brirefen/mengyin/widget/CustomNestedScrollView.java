/*
 * NestedScrollView that disables overscroll when inflated on API 9+ and intercepts touches only
 * while scrollEnabled is true.
 */
package com.brirefen.mengyin.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @description 自定义的NestedScrollView
 */
public class CustomNestedScrollView extends NestedScrollView {
    // 控制是否可以滑动
    private boolean scrollEnabled = true;

    public CustomNestedScrollView(Context context, AttributeSet attrs) {

        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    public CustomNestedScrollView(Context context) {

        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Declining interception passes the gesture to children; the view's own onTouchEvent still
        // runs when no child consumes the touch.
        if (!scrollEnabled) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

}
