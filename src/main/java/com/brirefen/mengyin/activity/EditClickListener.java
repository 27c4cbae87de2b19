/*
 * Header back-button handler for the edit screen that asks the user to confirm discarding the edit
 * instead of closing directly.
 */
package com.brirefen.mengyin.activity;

import com.brirefen.mengyin.widget.HeaderBackClickListener;

class EditClickListener implements HeaderBackClickListener {
    final EditActivity activity;

    EditClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.confirmDiscard();
    }
}
