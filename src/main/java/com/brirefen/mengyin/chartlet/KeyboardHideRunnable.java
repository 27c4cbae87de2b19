package com.brirefen.mengyin.chartlet;

/**
 * Restores the tab after the keyboard hides. hotWordTabShown is read when this runs, not when it
 * is posted.
 */
class KeyboardHideRunnable implements Runnable {
    final KeyboardVisibilityListener parent;

    KeyboardHideRunnable(KeyboardVisibilityListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.applyTabState(parent.owner.hotWordTabShown,
                parent.switcher, parent.expressionImage, parent.hintView);
    }
}
