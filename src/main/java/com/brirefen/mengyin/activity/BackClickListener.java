/*
 * Header back-button handler that closes the given activity by calling finish on it.
 */
package com.brirefen.mengyin.activity;

import com.brirefen.mengyin.widget.HeaderBackClickListener;

public class BackClickListener implements HeaderBackClickListener{
    final BaseFragmentActivity activity;

    public BackClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
