/*
 * Turns vertical drags at either end of the scroll range into offsets of the first child's Y, then
 * hands the offset to a ScrollBackRunnable when the gesture ends. The child's height and top
 * margin are cached at layout, and the touch handlers track the finger's last Y. A state field
 * remembers which edge was last overscrolled, so a drag back in the other direction first returns
 * the child at full finger speed. Touch enabling and disabling come from CustomScrollView, whose
 * handlers run after this class's own logic.
 */
package com.brirefen.mengyin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the first child be dragged past the top or bottom edge at half the finger speed, then posts
 * a ScrollBackRunnable with the child's offset and top margin once the finger lifts.
 */
public class BoundScrollView extends CustomScrollView {
    
    private float touchDownY;
    private int contentHeight;
    private float deltaY;
    private int contentMarginTop;

    View contentView;

    /**
     * Set to PULL_DOWN or PULL_UP during moves; nothing in this class sets it back to RESET, and
     * up or cancel posts the runnable only while it is not RESET.
     */
    ScrollState state = ScrollState.RESET;
    private ScrollBackRunnable settleRunnable;

    public BoundScrollView(Context context) {

        super(context);
    }

    public BoundScrollView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Only the first child is moved; a ScrollView holds at most one.
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
        // Cached on the first layout that sees a non-zero value and not refreshed later; the cast
        // holds because ScrollView children get FrameLayout params, which are MarginLayoutParams.
        if (contentHeight == 0) {
            contentHeight = contentView.getHeight();
            contentMarginTop = ((MarginLayoutParams) contentView.getLayoutParams()).topMargin;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here as well because once the view intercepts, onTouchEvent sees the
                // gesture only from a move onward, and that first move needs a starting Y.
                touchDownY = ev.getY();
                break;

            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
        // 记录按下时的位置
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getY();
                break;
            // 移动后与记录坐标比较
            case MotionEvent.ACTION_MOVE:
                // touchDownY is reset at the end of every move, so deltaY is the step since the
                // previous event, not since the press.
                deltaY = ev.getY() - touchDownY;
                if (deltaY > 0) {
                    // After an upward overscroll, with the child above 0, a downward step jumps
                    // the content to the bottom and moves the child back by the whole step.
                    if (state == ScrollState.PULL_UP && contentView.getY() < 0) {
                        fullScroll(View.FOCUS_DOWN);
                        contentView.setY(contentView.getY() + deltaY);
                    }
                    if (canPullDown()) {
                        // Half speed: a 30 px step at the top moves the child down 15 px.
                        contentView.setY(contentView.getY() + deltaY / 2);
                        if (contentView.getY() >= 0)
                            state = ScrollState.PULL_DOWN;
                    }
                } else {
                    if (state == ScrollState.PULL_DOWN && contentView.getY() > 0) {
                        fullScroll(View.FOCUS_UP);
                        contentView.setY(contentView.getY() + deltaY);
                    }
                    if (canPullUp()) {
                        contentView.setY(contentView.getY() + deltaY / 2);
                        if (contentView.getY() <= 0)
                            state = ScrollState.PULL_UP;
                    }
                }
                touchDownY = ev.getY();
                break;
            // 手指抬起后恢复原位
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 记得清除掉上次记录的值
                touchDownY = 0;
                // 只有状态不是RESET时才执行移动
                if (state == ScrollState.RESET)
                    break;
                // The child's Y is truncated to int; the runnable runs on the UI thread after this
                // event returns.
                settleRunnable = new ScrollBackRunnable(this, (int) contentView.getY(), contentMarginTop);
                post(settleRunnable);
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canPullDown() {

        // Allowed at scroll 0; the strict test below, unlike canPullUp's, holds only when the
        // content ends above the view's bottom edge.
        if (getScrollY() == 0) {
            return true;
        }
        // 滑到底部了
        if (contentHeight < getHeight() + getScrollY()) {
            return true;
        }
        return false;
    }

    private boolean canPullUp() {
        // True at the bottom or when the content fits: content 1000, view 600 and scrollY 400 give
        // 1000 <= 1000.
        if (contentHeight <= getHeight() + getScrollY()) {
            return true;
        }
        return false;
    }

}
