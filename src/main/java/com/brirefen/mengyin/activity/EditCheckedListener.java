/*
 * Passes the id of the newly checked radio button to the edit screen, which switches to the
 * matching fragment.
 */
package com.brirefen.mengyin.activity;

import android.widget.RadioGroup;

class EditCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final EditActivity activity;

    EditCheckedListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.switchFragment(checkedId);
    }
}
