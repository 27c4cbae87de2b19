/*
 * Unzips a downloaded skin archive on a worker thread into a folder named after the zip without
 * its extension, then reports the result. On success it marks the URL with status 1 and sends the
 * fragment's handler an extractZipSuccess message carrying the paths. On failure it deletes the
 * partly written folder and stores savePath@zipName so a later query can try extraction again.
 */
package com.brirefen.mengyin.activity.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.PhotoUtils;
import com.brirefen.mengyin.util.ZipUtils;

import java.io.File;

class SkinZipExtractThread extends Thread{
    final HomePageFirstFragment fragment;
    final String zipName;
    final String savePath;
    final File zipFile;
    final String url;

    SkinZipExtractThread(HomePageFirstFragment fragment, String zipName, String savePath, File zipFile, String url){
        this.fragment= fragment;
        this.zipName= zipName;
        this.savePath= savePath;
        this.zipFile= zipFile;
        this.url= url;
    }

    @Override
    public void run() {
        // For example, zipName "skin.zip" with savePath "/a/" gives extractPath "skin" and
        // extractDir "/a/skin/". savePath is joined directly, so it needs a trailing separator. A
        // name with no dot makes lastIndexOf return -1, and substring then throws.
        String extractPath = this.zipName.substring(0, this.zipName.lastIndexOf("."));
        String extractDir = savePath + extractPath + "/";
        boolean isExtract = ZipUtils.unzip(zipFile, extractDir);
        // Looper.prepare lets this worker thread own a looper; it is quit before loop() at the end,
        // so the thread ends after the unzip.
        Looper.prepare();
        if (isExtract) {
            fragment.prefs.saveString(Constant.SharedPreferSaveKey.SAVE_SKIN_ZIP_URL, url + "@1");//用于标识本次的皮肤压缩包是否下载与解压成功
            // This is the same folder as extractDir, without the trailing slash.
            String rootDirectoryPath = savePath + this.zipName.substring(0, this.zipName.lastIndexOf(".")) ;
            Bundle bundle= new Bundle();
            bundle.putString("rootDirectoryPath", rootDirectoryPath);
            bundle.putString("skinSavePath", savePath);
            bundle.putString("extractAfterDirectory", extractPath);
            // The message goes through fragment.handler, so the bundle is read and the skin is
            // applied on the handler's own thread, not on this one.
            Message message= fragment.handler.obtainMessage();
            message.what = Constant.Handler.extractZipSuccess;//解压成功
            message.setData(bundle);
            fragment.handler.sendMessage(message);
        } else {
            PhotoUtils.deleteFile(new File(extractDir));
            fragment.prefs.saveString(Constant.SharedPreferSaveKey.SKIN_ZIP_LOCAL_PATH, savePath + "@" + this.zipName);
        }
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
