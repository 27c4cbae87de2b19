/*
 * Worker thread behind PhotoUtils.saveBitmapAsync. It picks the save folder from preferences or
 * the FileUtils default, makes sure the folder exists, and writes the bitmap as a PNG named after
 * the current time. On success it passes the result to PhotoUtils.savePicture and recycles the
 * bitmap; if the write fails it only sends closeSaveDialog with arg1 set to 0.
 */
package com.brirefen.mengyin.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brirefen.mengyin.bean.SavePictureInfo;
import com.brirefen.mengyin.global.Constant;

import java.io.File;

final class SavePictureThread extends Thread {

    /**
     * Set once by the constructor and read only in run(); the Activity and Handler are passed on
     * to savePicture.
     */
    final Bitmap bitmap;
    final Activity activity;
    final Handler handler;
    final PreferenceHelper preferences;

    SavePictureThread(PreferenceHelper preferences, Bitmap bitmap, Activity activity, Handler handler) {
        this.preferences = preferences;
        this.bitmap = bitmap;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The file name is the current time in milliseconds plus ".png". The path is joined
        // without a separator, so it must end with one (the folder chosen in SavePathActivity does not).
        String photoName = System.currentTimeMillis() + ".png";
        // A stored folder takes priority; when none is stored, FileUtils.getSavePath supplies the
        // default.
        String path = preferences.getString(Constant.SharedPreferSaveKey.SAVE_WATERMARK_PHOTO_PATH);
        if (TextUtils.isEmpty(path)) {
            path = FileUtils.getSavePath(Constant.FileInfo.TYPE_WATERMARK_PHOTO);
        } else if (!path.endsWith(File.separator)) {
            path += File.separator;
        }

        File fileFolder = new File(path);
        if (!fileFolder.exists()) {
            // Creates any missing parent folders as well.
            fileFolder.mkdirs();
        }

        String savePath = path + photoName;

        boolean bSuccess = BitmapLoader.getInstance().saveBitmap(bitmap, savePath);
        if (bSuccess) {
            final SavePictureInfo info = new SavePictureInfo();
            info.setActivity(activity);
            info.setHandler(handler);
            info.setPhotoName(photoName);
            info.setPath(path);
            info.setBitmap(bitmap);
            PhotoUtils.savePicture(info);

            // Recycled only after savePicture has returned, because the media store insert there
            // still reads it. The bitmap cannot be drawn after this line.
            bitmap.recycle();
        } else {
            final Message msg = handler.obtainMessage();
            msg.what = Constant.Handler.closeSaveDialog;
            // arg1 set to 0 signals failure, and no path is attached.
            msg.arg1 = 0;
            handler.sendMessage(msg);
        }
    }
}
