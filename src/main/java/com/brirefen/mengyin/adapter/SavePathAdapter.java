/*
 * Lists the names of the non-hidden subfolders of one directory as text rows. The constructor
 * reads the folder at once. setPath rereads another directory into the same list and redraws.
 */
package com.brirefen.mengyin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirefen.mengyin.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SavePathAdapter extends BaseAdapter {

	private Context context;
	private List<String> folderNames;

	public SavePathAdapter(Context context, String path) {
		this.context = context;
		// Must run before any getCount call, because getCount reads folderNames without a null
		// check.
		loadFolders(path);
	}

	@Override
	public int getCount() {
		return folderNames.size();
	}

	@Override
	public Object getItem(int position) {
		return folderNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SavePathViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new SavePathViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_save_path, null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tv_folder_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SavePathViewHolder) convertView.getTag();
		}
		viewHolder.nameView.setText(folderNames.get(position));

		return convertView;
	}

	private void loadFolders(String path) {
		if (folderNames == null) {
			folderNames = new ArrayList<String>();
		} else {
			folderNames.clear();
		}
		// listFiles returns null when the path is not a readable directory, which leaves the list
		// empty. The order is whatever the file system gives; it is not sorted.
		File[] files = new File(path).listFiles();
		if (files != null && files.length > 0) {
			for (File file : files) {
				// Plain files and hidden folders are skipped, e.g. a folder whose name starts with
				// a dot.
				if (file.isDirectory() && !file.isHidden()) {
					folderNames.add(file.getName());
				}
			}
		}
	}

	public void setPath(String path) {
		loadFolders(path);
		notifyDataSetChanged();
	}

}
