/*
 * Runs on the handler's looper when extraction succeeds. It takes the first entry in the extracted
 * folder whose name contains "xml" and applies it as the skin config. On success it clears the
 * pending path keys and deletes the other items in the skin save directory. If applying fails, the
 * XML path is stored under SKIN_ZIP_XML_LOCAL_PATH so that SkinZipCallback can apply it on a later
 * query.
 */
package com.brirefen.mengyin.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.HomeViewHelper;
import com.brirefen.mengyin.util.PhotoUtils;

import java.io.File;

class SkinZipHandler extends Handler{
    final HomePageFirstFragment fragment;

    SkinZipHandler(HomePageFirstFragment fragment){
        this.fragment= fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case Constant.Handler.extractZipSuccess://解压成功
                Bundle data = msg.getData();
                String rootDirectoryPath = data.getString("rootDirectoryPath");
                String skinSavePath = data.getString("skinSavePath");
                String extractAfterDirectory = data.getString("extractAfterDirectory");
                File file = new File(rootDirectoryPath);
                if (file.exists()) {
                    String xmlPath = "";
                    // file.list() returns bare names. new File(name) is used only to read the name
                    // back, and the full path is rebuilt from the folder.
                    String[] names = file.list();
                    for (int i = 0; i < names.length; i++) {
                        File entryFile = new File(names[i]);
                        // Matching is by substring, so any name containing "xml" qualifies. If
                        // nothing matches, xmlPath stays empty and is passed on as it is.
                        if (entryFile.getName().contains("xml")) {
                            xmlPath = file + "/" + entryFile.getName();
                            break;
                        }
                    }
                    if (HomeViewHelper.applySkinConfig(xmlPath)) {
                        fragment.prefs.remove(Constant.SharedPreferSaveKey.SKIN_ZIP_XML_LOCAL_PATH);
                        fragment.prefs.remove(Constant.SharedPreferSaveKey.SKIN_ZIP_LOCAL_PATH);
                        file = new File(skinSavePath);
                        if (file.exists()) {
                            File[] files = file.listFiles();
                            for (int i = 0; i < files.length; i++) {
                                // Items whose names contain the extracted folder name are kept, so
                                // the folder just unzipped survives. For example, with
                                // extractAfterDirectory "skin", both "skin" and "skin.zip" are
                                // kept.
                                if (!files[i].getName().contains(extractAfterDirectory))
                                    PhotoUtils.deleteFile(files[i]);
                            }
                        }
                    } else {
                        fragment.prefs.saveString(Constant.SharedPreferSaveKey.SKIN_ZIP_XML_LOCAL_PATH, xmlPath);
                    }
                }
                break;
            default:
                break;
        }
    }
}
