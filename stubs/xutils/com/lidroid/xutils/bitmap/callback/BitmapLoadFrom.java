// Replacement for xUtils 2 BitmapLoadFrom (own code written from the callers): where a loaded bitmap came from.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	MEMORY_CACHE, DISK_CACHE, URI
}
