/*
 * Process-wide bitmap memory cache keyed by string. Its size is measured in bitmap bytes through
 * BitmapLruCache and capped at a fifth of the VM's maximum heap.
 */
package com.brirefen.mengyin.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapCache {
	
	private static final int maxMemoryBytes = (int) Runtime.getRuntime().maxMemory();
	/**
	 * For example, a 256 MB heap limit gives a budget of about 51 MB.
	 */
	private static final int cacheSizeBytes = maxMemoryBytes / 5;
	private static BitmapCache instance;
	
	private static LruCache<String, Bitmap> lruCache;

	
	private BitmapCache() {
	}

	
	/**
	 * Synchronized so that the instance and lruCache are created together exactly once.
	 */
	public static synchronized BitmapCache getInstance() {
		
		if (instance == null) {
			instance = new BitmapCache();
			lruCache = new BitmapLruCache(cacheSizeBytes);
		}
		return instance;
	}


	/**
	 * An existing entry is never replaced, and null bitmaps are ignored.
	 */
	public void put(String key, Bitmap bitmap) {
		if (lruCache.get(key) == null) {						
			if (bitmap != null) {
				lruCache.put(key, bitmap);
			}
		}
	}


	/**
	 * A null key or a miss both give null.
	 */
	public Bitmap get(String key) {
		if (key != null && lruCache.get(key) != null) {
			return lruCache.get(key);
		}
		return null;
	}


	private Bitmap pendingBitmap = null;

}
