/*
 * Runs when the skin zip download succeeds. It records the URL with status 0 and then starts
 * extracting the saved zip.
 */
package com.brirefen.mengyin.activity.fragment;

import com.brirefen.mengyin.callback.SimpleCallback;
import com.brirefen.mengyin.global.Constant;

class SkinZipDownloadCallback extends SimpleCallback{
    final HomePageFirstFragment fragment;
    final String skinZipUrl;
    final String savePath;
    final String zipName;

    SkinZipDownloadCallback(HomePageFirstFragment fragment, String skinZipUrl, String savePath, String zipName){
        this.fragment= fragment;
        this.skinZipUrl= skinZipUrl;
        this.savePath= savePath;
        this.zipName= zipName;
    }

    @Override
    public void onSuccess() {
        // The status 0 record is saved before extraction starts. If extraction never finishes, the
        // next query finds this URL and does not download it again.
        fragment.prefs.saveString(Constant.SharedPreferSaveKey.SAVE_SKIN_ZIP_URL, skinZipUrl + "@0");
        fragment.extractFile(savePath, zipName, skinZipUrl);//解压缩
    }
}
