/*
 * Descends into the tapped folder: it appends the folder's name to the save path, points the
 * folder list at the new path, shows the up button and updates the path label.
 */
package com.brirefen.mengyin.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.util.FileUtils;

import java.io.File;

class DirectoryItemClickListener implements AdapterView.OnItemClickListener {

    final SavePathActivity activity;

    DirectoryItemClickListener(SavePathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.upButton.setVisibility(View.VISIBLE);
        activity.savePath = activity.savePath + File.separator + activity.folderAdapter.getItem(position);
        activity.folderAdapter.setPath(activity.savePath);

        // The label replaces the storage root prefix with the root-directory name plus a
        // separator, and the result goes to shortenPath with a limit of 30.
        activity.pathTextView.setText(SavePathActivity.shortenPath(activity.savePath.replace(FileUtils.getStoragePath(),
                activity.getString(R.string.rootDirectory) + File.separator), 30));
    }
}
