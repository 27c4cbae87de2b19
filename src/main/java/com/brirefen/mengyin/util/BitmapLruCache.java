/*
 * Makes LruCache count each bitmap by its byte count, so maxSize acts as a byte budget rather than
 * an entry count.
 */
package com.brirefen.mengyin.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap> {
    BitmapLruCache(final int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(final String key, final Bitmap value) {
        return sizeOfBitmap(key, value);
    }

    /**
     * For example, a 100x100 ARGB_8888 bitmap counts as 40000 bytes.
     */
    protected int sizeOfBitmap(final String key, final Bitmap value) {
        return value.getByteCount();
    }
}
