/*
 * Detects the soft keyboard on each global layout by comparing the window's visible height with
 * the root view's height. The result is stored on the popup. While the keyboard is up, the
 * expression panel is hidden and its button reset. When the keyboard goes down, the popup's saved
 * tab state is restored after a short delay.
 */
package com.brirefen.mengyin.chartlet;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.util.BitmapHelper;
import com.brirefen.mengyin.widget.CustomRelativeViewSwitcher;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LabelPopup owner;
    final View rootView;
    final ImageView expressionImage;
    final TextView hintView;
    final CustomRelativeViewSwitcher switcher;
    boolean firstLayout;

    KeyboardVisibilityListener(LabelPopup owner, View rootView, ImageView expressionImage, TextView hintView, CustomRelativeViewSwitcher switcher) {
        this.owner = owner;
        this.rootView = rootView;
        this.expressionImage = expressionImage;
        this.hintView = hintView;
        this.switcher = switcher;
        this.firstLayout = true;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.bottom - r.top;
        int totalHeight = rootView.getHeight();
        // Example: 1000 of 1920 px visible gives about 0.52, which is under 0.8, so the keyboard
        // counts as shown.
        double ratio = visibleHeight / (double) totalHeight;

        // 可见高度不足 80% 时视为软键盘已弹出
        owner.keyboardShown = ratio < 0.8;

        // The first layout only records the keyboard state; the views change only from the second
        // layout on.
        if (!firstLayout) {
            if (owner.keyboardShown) {
                expressionImage.setImageResource(R.drawable.label_pop_expression_normal);
                hintView.setTextColor(BitmapHelper.getInstance().getResourceColor(R.color.white));
                switcher.setVisibility(View.GONE);
            } else {
                switcher.postDelayed(new KeyboardHideRunnable(this), 100);
            }
        }

        firstLayout = false;
    }
}
