/*
 * Animation listener that hides its view once the animation finishes: onAnimationEnd sets the view
 * to GONE, while start and repeat do nothing.
 */
package com.brirefen.mengyin.anim;

import android.view.View;
import android.view.animation.Animation;

class HideOnEndListener implements Animation.AnimationListener {

    private View view;

    public HideOnEndListener(SlideAnimator slideAnimator, View v) {
        view = v;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
