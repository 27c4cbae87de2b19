/*
 * Main-thread handler for the edit screen with four jobs: finishing a save, closing on request,
 * applying watermark add or delete updates, and hiding the fragment area while a dialog shows.
 * After a save, an arg1 of 0 means failure; any other value sends the saved path in obj to the
 * share screen. A watermark update is applied in place when its group already exists in the
 * watermark fragment. Otherwise a full refresh is flagged for later through pendingRefresh.
 */
package com.brirefen.mengyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.CustomDialog;
import com.brirefen.mengyin.wxapi.WXEntryActivity;

class EditMessageHandler extends Handler {
    final EditActivity activity;

    EditMessageHandler(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case Constant.Handler.closeSaveDialog:
                // The loading dialog is closed on both outcomes, before the toast.
                if (msg.arg1 == 0) {
                    CustomDialog.dismissDialog(activity.dialog);
                    activity.showToastMessage(activity.getString(R.string.save_picture_fail_share));
                } else {
                    CustomDialog.dismissDialog(activity.dialog);
                    activity.showToastMessage(activity.getString(R.string.save_picture_success_share));
                    Intent shareIntent = new Intent(activity, WXEntryActivity.class);
                    shareIntent.putExtra("isFromLogin", false);
                    shareIntent.putExtra("isUnlockShare", 0);
                    // msg.obj must hold the saved picture path as a String.
                    shareIntent.putExtra("cropPicturePath", (String) msg.obj);
                    activity.startActivity(shareIntent);
                }
                break;
            case Constant.Handler.receiverCloseActivitySuccess:
                switch (msg.arg1) {
                    // Only arg1 values 0 and 2 close the screen; any other value is ignored.
                    case 0:
                    case 2:
                        activity.finish();
                        break;
                }
                break;
            case Constant.Handler.receiverWatermarkDownloadSuccess:
                if (activity.watermarkFragment != null) {
                    Bundle bundle = msg.getData();

                    String addWatermarkName = bundle.getString("watermarkGroupItemName");
                    int addWatermarkId = bundle.getInt("watermarkGroupItemId");
                    boolean isDelete = bundle.getBoolean("isDeleteWatermark");

                    // addExist decides between an in-place update and a deferred refresh.
                    boolean addExist = true;
                    if (isDelete) {
                        // A null count means the fragment does not know the group, so a delete is
                        // dropped and nothing is flagged.
                        if (activity.watermarkFragment.getWatermarkCount(addWatermarkName) == null) {
                            break;
                        }

                        // A count below 2, for example 1, means the delete would empty the group.
                        // So the pending page and offset are reset to 0 and a full refresh is
                        // flagged instead.
                        if (activity.watermarkFragment.getWatermarkCount(addWatermarkName) < 2) {
                            activity.pendingPageIndex = 0;
                            activity.pendingOffset = 0;
                            addExist = false;
                        }
                    } else {
                        // An added watermark whose group is not shown yet also needs a full
                        // refresh.
                        if (!activity.watermarkFragment.hasWatermark(addWatermarkName)) {
                            addExist = false;
                        }
                    }

                    if (!addExist) {
                        activity.pendingRefresh = true;
                        break;
                    }

                    activity.watermarkFragment.setWatermarkDetail(isDelete, addWatermarkName, addWatermarkId);
                }
                break;
            case Constant.Handler.DIALOG_SHOW:
                // The fragment area is hidden while a dialog is shown and made visible again when
                // it closes.
                activity.fragmentView.setVisibility(View.GONE);
                break;
            case Constant.Handler.DIALOG_DISMISS:
                activity.fragmentView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
