/*
 * Moves the save path one folder up, stopping at the storage root, and refreshes the folder list,
 * path label and up button to match.
 */
package com.brirefen.mengyin.activity;

import android.view.View;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.util.FileUtils;

import java.io.File;

class ParentDirectoryClickListener implements View.OnClickListener {

    final SavePathActivity activity;

    ParentDirectoryClickListener(SavePathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The storage root is compared including a trailing separator, so savePath plus a
        // separator being equal to it means the browser is already at the root and the click does
        // nothing.
        if (!FileUtils.getStoragePath().equals(activity.savePath + File.separator)) {
            // Cutting at the last separator goes up one level, e.g. /r/a/b becomes /r/a; from /r/a
            // it becomes /r, which matches root /r/, so the label shows the root name and the up
            // button hides.
            activity.savePath = activity.savePath.substring(0, activity.savePath.lastIndexOf(File.separator));
            activity.folderAdapter.setPath(activity.savePath);

            if (FileUtils.getStoragePath().equals(activity.savePath + File.separator)) {
                activity.pathTextView.setText(activity.getString(R.string.rootDirectory));
                activity.upButton.setVisibility(View.GONE);
            } else {
                activity.pathTextView.setText(SavePathActivity.shortenPath(activity.savePath.replace(FileUtils.getStoragePath(),
                        activity.getString(R.string.rootDirectory) + File.separator), 30));
            }
        }
    }
}
