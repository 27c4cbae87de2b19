/*
 * Handles location results for the position screen. A failure closes the progress dialog and shows
 * a toast; a success loads the fixed position and, when that reports true, stops location updates
 * and continues the keyword search.
 */
package com.brirefen.mengyin.activity;

import android.os.Handler;
import android.os.Message;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.CustomDialog;

class PositionHandler extends Handler {

    final PositionActivity activity;

    PositionHandler(PositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case Constant.Handler.fixedLocationFail:
                CustomDialog.dismissDialog(activity.progressDialog);
                activity.showToastMessage(activity.getString(R.string.search_position_fail));
                break;
            case Constant.Handler.fixedLocationSuccess:
                // When loadFixedPosition returns false, location updates keep running and nothing
                // else happens.
                if (activity.loadFixedPosition()) {
                    activity.app.stopLocationUpdates();
                    activity.searchNextKeyword();
                }
                break;
        }
    }
}
