/*
 * Closes the crop screen when a close-activity message arrives whose arg1 is 0 or 2; other arg1
 * values and other message kinds are ignored.
 */
package com.brirefen.mengyin.activity;

import android.os.Handler;
import android.os.Message;

import com.brirefen.mengyin.global.Constant;

class CropResultHandler extends Handler {

    final PictureCropActivity activity;

    CropResultHandler(PictureCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case Constant.Handler.receiverCloseActivitySuccess:
                switch (message.arg1) {
                    // Cases 0 and 2 share the finish call, and any other arg1 leaves the inner
                    // switch without effect.
                    case 0:
                    case 2:
                        activity.finish();
                        break;
                }
                break;
        }
    }
}
