/*
 * Stores the chosen folder in preferences as the watermark photo save path and closes the folder
 * picker.
 */
package com.brirefen.mengyin.activity;

import com.brirefen.mengyin.widget.ClickCallback;

class SavePathConfirmListener implements ClickCallback {

    final SavePathActivity activity;

    SavePathConfirmListener(SavePathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.preferences.saveString("saveWatermarkPhotoPath", activity.savePath);
        activity.finish();
    }
}
