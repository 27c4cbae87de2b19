/*
 * Logs the user out when the confirm button of the logout dialog is clicked. It clears the stored
 * login, resets the application's user id and has the personal center redraw. Only then does it
 * close the dialog. It reaches the activity through the LogoutClickListener that created it.
 */
package com.brirefen.mengyin.activity;

import android.view.View;

import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.util.CustomDialog;
import com.brirefen.mengyin.util.PreferenceHelper;

/**
 * Click handler for the logout dialog's confirm button.
 */
class LogoutConfirmListener implements View.OnClickListener {

    final CustomDialog dialog;

    final LogoutClickListener parent;

    LogoutConfirmListener(LogoutClickListener parent, CustomDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PreferenceHelper preferences = new PreferenceHelper();
        // Resets the stored login so later reads see a logged-out user; -1 is the no-user id, used
        // in both preferences and the application.
        preferences.saveBoolean("isLogin", false);
        preferences.saveInt("userId", -1);
        preferences.saveString("userName", "");
        BaseApplication.baseInstance().setUserId(-1);
        // Runs after the reset so the personal center shows the logged-out state.
        parent.personalCenterActivity.refreshLoginState(preferences);
        // Dismissed last, so the dialog stays open until the logged-out state is fully written and
        // shown.
        dialog.getDialog().dismiss();
    }
}
