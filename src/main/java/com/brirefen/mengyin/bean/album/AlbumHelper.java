/*
 * Reads the device's images from the media store and groups them by folder into ImageBucket
 * objects. getHelper gives one shared instance. init must give it a context before
 * getImagesBucketList is called, because the query goes through that context and it is null until
 * then.
 */
package com.brirefen.mengyin.bean.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 从系统媒体库读取本地图片，按所在文件夹分组为相册
 */
public class AlbumHelper {

	private static AlbumHelper instance;

	private Context context;

	/**
	 * Synchronized so that two threads asking at once still share a single instance.
	 */
	public static synchronized AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	/**
	 * Reads the media store on every call, newest images first. Each folder becomes one bucket,
	 * in the order its newest image appears. Null when the query gives no cursor.
	 */
	public List<ImageBucket> getImagesBucketList() {
		String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (cursor == null) {
			return null;
		}
		// Insertion order keeps buckets in the order of their newest image: newest-first images A
		// in X, B in Y, C in X give X [A, C] then Y [B].
		LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		try {
			while (cursor.moveToNext()) {
				// Columns are read by index in projection order: path, then bucket id, then bucket
				// name.
				String path = cursor.getString(0);
				if (path == null) {
					continue;
				}
				String bucketId = cursor.getString(1);
				ImageBucket bucket = buckets.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					// The name and parent folder come from the bucket's first, and so newest,
					// image.
					bucket.bucketName = cursor.getString(2);
					bucket.imageParentPath = new File(path).getParent();
					bucket.imageList = new ArrayList<ImageItem>();
					buckets.put(bucketId, bucket);
				}
				ImageItem item = new ImageItem();
				item.imagePath = path;
				bucket.imageList.add(item);
				// count always equals the size of imageList.
				bucket.count++;
			}
		} finally {
			// Closed in finally so that an error while reading still releases the cursor.
			cursor.close();
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}
}
