/*
 * Main-thread handler for the warehouse screen. It routes unlock-share results to the listener for
 * the matching platform and reloads all four watermark fragments after login.
 */
package com.brirefen.mengyin.activity;

import android.os.Handler;
import android.os.Message;

import com.brirefen.mengyin.global.Constant;

class WatermarkWarehouseHandler extends Handler {
    final WatermarkWarehouseActivity activity;

    WatermarkWarehouseHandler(WatermarkWarehouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case Constant.Handler.WATERMARK_UNLOCK_SHARE_CALL_BACK_RECEIVER:
                // The platform code "02" or "03" selects the listener, any other code is ignored,
                // and the result integer is passed through unchanged.
                switch (msg.getData().getString("unlockSharePlatform")) {
                    case "02":
                        activity.weChatShareListener.dispatchResult(msg.getData().getInt("unlockShareResult"));
                        break;
                    case "03":
                        activity.weiboShareListener.dispatchCallback(msg.getData().getInt("unlockShareResult"));
                        break;
                }
                break;
            case Constant.Handler.LOGIN_SUCCESS:
                // Only the hot fragment is given the "init" load type.
                activity.hotFragment.loadData("init");
                activity.newFragment.loadData();
                activity.commonFragmentTypeTwo.loadWatermarks();
                activity.commonFragmentTypeThree.loadWatermarks();
                break;
        }
    }
}
