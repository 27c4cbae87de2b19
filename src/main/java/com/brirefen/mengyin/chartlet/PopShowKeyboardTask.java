/*
 * Timer task that toggles the soft keyboard for the popup's activity when it runs. It then cancels
 * and purges its own timer so that nothing else runs on it.
 */
package com.brirefen.mengyin.chartlet;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

class PopShowKeyboardTask extends TimerTask {
    final EditTextPop pop;
    final Timer timer;

    PopShowKeyboardTask(EditTextPop pop, Timer timer) {
        this.pop = pop;
        this.timer = timer;
    }

    @Override
    public void run() {
        InputMethodManager manager = (InputMethodManager) pop.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        timer.cancel();
        timer.purge();
    }
}
