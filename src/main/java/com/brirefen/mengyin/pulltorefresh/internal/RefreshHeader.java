/*
 * Header view for a pull-to-refresh list: it inflates its layout, then moves between pull, release
 * and refreshing states that change the label, the arrow and a progress spinner. Each show method
 * first clears any arrow animation, so the states can be called in any order. reset() puts the
 * view back into the pull state with an unrotated arrow. The label setters only store text, so new
 * text appears on the next state change that uses it.
 */
package com.brirefen.mengyin.pulltorefresh.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.pulltorefresh.PullToRefreshBase;

public class RefreshHeader extends FrameLayout {
    private final ImageView arrowView;
    private final int mode;
    private final Animation flipDownAnimation;
    private final Animation flipUpAnimation;
    private final TextView labelView;
    private final ProgressBar progressView;
    private String pullLabel;
    private String refreshingLabel;
    private String releaseLabel;

    public RefreshHeader(Context context, int mode, String releaseLabel,
                         String pullLabel, String refreshingLabel) {
        super(context);

        // Passing this as the root attaches the inflated layout to the header, so the three views
        // are found inside it.
        final ViewGroup headerView = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.pull_to_refresh_header, this);
        labelView = (TextView) headerView
                .findViewById(R.id.pull_to_refresh_text);
        arrowView = ((ImageView) headerView.findViewById(R.id.pull_to_refresh_image));
        progressView=((ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress));

        final LinearInterpolator interpolator = new LinearInterpolator();
        // Turns the arrow half a turn around its centre, from 0 to -180 degrees, over 150 ms;
        // showReleaseState plays it.
        flipUpAnimation = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(interpolator);
        flipUpAnimation.setDuration(150L);
        // Fill-after keeps the arrow at -180 after the animation ends, so it stays flipped until
        // another animation or clearAnimation replaces it.
        flipUpAnimation.setFillAfter(true);

        // Reverse of the flip-up animation, from -180 back to 0, played by showPullState so the
        // arrow returns to its starting direction.
        flipDownAnimation = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(interpolator);
        flipDownAnimation.setDuration(150L);
        flipDownAnimation.setFillAfter(true);

        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        this.mode = mode;
        // PULL_UP starts with the up arrow; every other mode uses the down arrow.
        switch (mode) {
            case PullToRefreshBase.PULL_UP:
                this.arrowView.setImageResource(R.drawable.pulltorefresh_up_arrow);
                break;
            default:
                this.arrowView.setImageResource(R.drawable.pulltorefresh_down_arrow);
                break;
        }
    }

    /**
     * 初始化状态
     */
    public void reset() {
        labelView.setText(pullLabel);
        // Clearing the animation drops any fill-after rotation, so the arrow is drawn unrotated
        // again.
        arrowView.clearAnimation();
        // Same image choice as in the constructor, so a header that was refreshing and had its
        // arrow hidden returns to its first look.
        arrowView.setImageResource(mode == PullToRefreshBase.PULL_UP ? R.drawable.pulltorefresh_up_arrow : R.drawable.pulltorefresh_down_arrow);
        arrowView.setVisibility(View.VISIBLE);
        // GONE removes the spinner from layout, while showRefreshing only makes the arrow
        // INVISIBLE.
        progressView.setVisibility(View.GONE);
    }

    public void showReleaseState() {
        labelView.setText(releaseLabel);
        arrowView.clearAnimation();
        // A flip already under way is cleared first, so the animation always starts from 0
        // degrees.
        arrowView.startAnimation(flipUpAnimation);
    }

    /**
     * Takes effect on the next reset or showPullState call.
     */
    public void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
    }

    /**
     * 显示刷新中
     */
    public void showRefreshing() {
        labelView.setText(refreshingLabel);
        arrowView.clearAnimation();
        // INVISIBLE hides the arrow but keeps its space in the layout, unlike the GONE used for
        // the spinner.
        arrowView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.VISIBLE);

    }

    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    public void showPullState() {
        labelView.setText(pullLabel);
        arrowView.clearAnimation();
        arrowView.startAnimation(flipDownAnimation);
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int color) {
        labelView.setTextColor(color);
    }
}
