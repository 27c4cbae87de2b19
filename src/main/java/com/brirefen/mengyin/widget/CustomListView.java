/*
 * ListView that stops intercepting a gesture once its summed sideways movement exceeds the
 * vertical, so children can take horizontal swipes. The XML constructor also disables overscroll
 * on API 9+.
 */
package com.brirefen.mengyin.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * @description 自定义的ListView，横向滑动时不拦截触摸事件
 */
public class CustomListView extends ListView {

    public CustomListView(Context context, AttributeSet attrs) {

        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    public CustomListView(Context context) {

        super(context);

    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }

    private float lastY;
    private float lastX;
    private float totalDy;
    private float totalDx;

    /**
     * @description 横向滑动距离大于纵向时不拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            // getAction is not masked, so secondary-pointer actions fall through to the default
            // handling.
            case MotionEvent.ACTION_DOWN:
                totalDx = totalDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();

                // Absolute steps are summed: steps (6,2) then (1,8) total 7 across and 10 down, so
                // interception is allowed again.
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                if (totalDx > totalDy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);

    }

}
