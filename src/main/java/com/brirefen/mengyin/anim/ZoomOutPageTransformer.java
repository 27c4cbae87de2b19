package com.brirefen.mengyin.anim;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

/**
 * Page transformer that shrinks and fades every page as it moves away from the centre, with size
 * and alpha never going below MIN_SCALE and MIN_ALPHA.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    @SuppressLint("NewApi")
    @Override
    public void transformPage(View view, float position) {

        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        // Logs at error level on every transform call during a swipe.
        Log.e("TAG", view + " , " + position);

        // The off-screen branches only set alpha, so scale and translation keep whatever the last
        // in-range call left.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // The margins are half the space freed by shrinking. For example, a 1080 px width at
            // scale 0.9 gives horzMargin 54.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // Shift the page back toward the centre so the gap between shrunken neighbours stays
            // small. The sign depends on which side the page is on.
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor);
            // Alpha maps linearly from the scale. Scale 1 gives alpha 1, scale 0.85 gives 0.5, and
            // position = 0.1 gives scale 0.9 and alpha about 0.67.
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                            (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }

    /**
     * Scale floor, reached at |position| = 0.15. Must stay below 1, or the alpha formula divides by zero.
     */
    private static final float MIN_SCALE = 0.85f;//view最小缩放界限
    private static final float MIN_ALPHA = 0.5f;//透明度渐变最小值


}
