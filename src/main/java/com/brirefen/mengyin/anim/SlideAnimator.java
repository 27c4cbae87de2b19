/*
 * Slides views in or out with TranslateAnimation. Each public method builds the translation, then
 * showAnimation or hideAnimation sets its duration and start offset through applyInterpolator and
 * starts it on the view. Hiding leaves the view visible during the slide, and a HideOnEndListener
 * sets it GONE at the end.
 */
package com.brirefen.mengyin.anim;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

public class SlideAnimator {

    /**
     * Instance values set by the constructor, not static constants: modeIn is 1, modeOut 2 and
     * modeNone -1.
     */
    public final int modeIn;
    public final int modeOut;
    public final int modeNone;

    public SlideAnimator() {
        modeIn = 1;
        modeOut = 2;
        modeNone = -1;
    }

    /**
     * Maps modes 0 to 7 to eight interpolators; any other mode, such as modeNone (-1), matches no
     * case and leaves the animation's interpolator as it was. Duration and start offset, in
     * milliseconds, are set whatever the mode.
     */
    private void applyInterpolator(Animation animation, int mode, long time, long offset) {
        switch (mode) {
            case 0:
                animation.setInterpolator(new LinearInterpolator());
                break;
            case 1:
                animation.setInterpolator(new AccelerateInterpolator());
                break;
            case 2:
                animation.setInterpolator(new DecelerateInterpolator());
                break;
            case 3:
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                break;
            case 4:
                animation.setInterpolator(new BounceInterpolator());
                break;
            case 5:
                animation.setInterpolator(new OvershootInterpolator());
                break;
            case 6:
                animation.setInterpolator(new AnticipateInterpolator());
                break;
            case 7:
                animation.setInterpolator(new AnticipateOvershootInterpolator());
                break;
        }
        animation.setDuration(time);
        animation.setStartOffset(offset);
    }

    private void showAnimation(View v, Animation a, long time, long offset) {
        applyInterpolator(a, modeNone, time, offset);
        // Made visible before starting, so a view that was GONE or INVISIBLE is drawn for the
        // whole slide.
        v.setVisibility(View.VISIBLE);
        v.startAnimation(a);
    }

    private void hideAnimation(View v, Animation a, long time, long offset) {
        applyInterpolator(a, modeNone, time, offset);
        // View animations do not move the view itself, so without this listener the view would
        // show again in its place when the slide ends.
        a.setAnimationListener(new HideOnEndListener(this, v));
        v.startAnimation(a);
    }

    public void slideInFromRight(View v, long time, long offset) {
        // fromX 1 relative to the parent starts one parent width to the right: on a 1080 px parent
        // the view starts at +1080 px and ends at 0.
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        showAnimation(v, a, time, offset);
    }

    public void slideInFromBottom(View v, long time, long offset) {
        // fromY 1 relative to itself starts one own height below, e.g. 200 px down for a 200 px
        // tall view.
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        showAnimation(v, a, time, offset);
    }

    public void slideOutToBottom(View v, long time, long offset) {
        // Moves from its place to one own height below, then the hide listener removes it from
        // layout.
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        hideAnimation(v, a, time, offset);
    }
}
