package com.brirefen.mengyin.anim;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer for a ViewPager: the page leaving to the left slides normally, and the page
 * coming from the right fades and shrinks in place instead of sliding.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {

        int pageWidth = view.getWidth();
        // position is the page offset from the current item. -1 is one full page to the left, 0 is
        // centred and 1 is one page to the right.
        if (position < -1.0f) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position <= 0) // [-1,0]
        {
            // Use the default slide transition when moving to the left page
            view.setAlpha(1);
            // Reset the values the (0,1] branch leaves on the view, or a page that crossed from
            // the right would stay faded, shifted and narrow.
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);

        } else if (position <= 1) // (0,1]
        {
            // Fade the page out.
            view.setAlpha(1 - position);

            // Counteract the default slide transition
            view.setTranslationX(pageWidth * -position);

            // Scale the page down horizontally (between 0.75 and 1)
            float scaleFactor = 0.75f + 0.25f * (1 - position);
            // For example, position 0.5 on a 1080 px page gives alpha 0.5, translationX -540 and scaleX
            // 0.875.
            view.setScaleX(scaleFactor);
            // Only the width shrinks. Height stays at full scale.
            view.setScaleY(1.0f);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
