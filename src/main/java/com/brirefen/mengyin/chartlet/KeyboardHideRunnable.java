package com.brirefen.mengyin.chartlet;

/**
 * Restores the tab after the keyboard hides. showExpressions is read when this runs, not when it
 * is posted.
 */
class KeyboardHideRunnable implements Runnable {
    final KeyboardVisibilityListener parent;

    KeyboardHideRunnable(KeyboardVisibilityListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.applyTabState(parent.owner.showExpressions,
                parent.switcher, parent.expressionImage, parent.hintView);
    }
}
