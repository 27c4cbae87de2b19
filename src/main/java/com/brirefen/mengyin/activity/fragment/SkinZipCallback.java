/*
 * Handles the skin zip query response. It parses the JSON and compares the returned URL with the
 * record stored under SAVE_SKIN_ZIP_URL. From that it decides whether to start a new download,
 * apply a skin config that was already extracted, or try again to extract a zip that was already
 * downloaded. The record has the form url@status: status 0 is written after a download and status
 * 1 after a successful unzip.
 */
package com.brirefen.mengyin.activity.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.bean.respond.RespondSkinZipInfo;
import com.brirefen.mengyin.net.ResponseListener;
import com.brirefen.mengyin.util.HomeViewHelper;
import com.brirefen.mengyin.util.StringUtils;

class SkinZipCallback extends ResponseListener{
    final HomePageFirstFragment fragment;

    SkinZipCallback(HomePageFirstFragment fragment){
        this.fragment= fragment;
    }

    @Override
    public void onSuccess(String result) {
        RespondSkinZipInfo skinZipInfo = Constant.gson.fromJson(result, RespondSkinZipInfo.class);
        // A null response or a blank URL ends the handling with no preference changes.
        if (skinZipInfo != null && !StringUtils.isBlank(skinZipInfo.getSkinZipUrl())) {
            boolean isDownloading = false;
            String skinZipUrl= skinZipInfo.getSkinZipUrl();
            String recordValue= fragment.prefs.getString(Constant.SharedPreferSaveKey.SAVE_SKIN_ZIP_URL);
            String url = "";
            int status = 0;
            if (!StringUtils.isBlank(recordValue)) {
                Log.e("LOG", "is running ??");
                // For example, the record "u@1" gives url "u" and status 1. The record must
                // contain '@' followed by an integer; otherwise the index or the parse step
                // throws.
                String[] parts = recordValue.split("@");
                url = parts[0];
                status = Integer.parseInt(parts[1]);
            }
            // A missing record or a different URL leads to a new download.
            if (StringUtils.isBlank(recordValue) || !url.equals(skinZipUrl)) {//两种情况:1.第一次应用本应用 2.本应用上次下载记录的皮肤链接与本次查询出来的不一样
                isDownloading = true;
            } else {
                if (status == 1) {//说明上一次下载与解压缩成功
                    String xmlPath = fragment.prefs.getString(Constant.SharedPreferSaveKey.SKIN_ZIP_XML_LOCAL_PATH);
                    // The path keys are removed only when applying the config succeeds, so a
                    // failed apply is tried again on the next query.
                    if (!TextUtils.isEmpty(xmlPath) && HomeViewHelper.applySkinConfig(xmlPath)) {//应用上次下载解压缩下来的配置文件
                        fragment.prefs.remove(Constant.SharedPreferSaveKey.SKIN_ZIP_XML_LOCAL_PATH);
                        fragment.prefs.remove(Constant.SharedPreferSaveKey.SKIN_ZIP_LOCAL_PATH);
                    }
                } else {
                    // Any status other than 1 means the download finished but extraction did not.
                    // This key holds directory@zipName, which the extract thread writes when
                    // unzipping fails.
                    String content = fragment.prefs.getString(Constant.SharedPreferSaveKey.SKIN_ZIP_LOCAL_PATH);
                    if (!TextUtils.isEmpty(content)) {
                        String[] parts = content.split("@");
                        String saveDirectory = parts[0];
                        String zipName = parts[1];
                        fragment.extractFile(saveDirectory, zipName, skinZipUrl);//解压缩
                    }
                }
            }
            if (isDownloading) fragment.downloadSkinZip(skinZipUrl);
        }
    }
}
