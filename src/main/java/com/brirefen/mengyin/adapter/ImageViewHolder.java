/*
 * Caches the single ImageView of an image list cell.
 */
package com.brirefen.mengyin.adapter;

import android.widget.ImageView;

class ImageViewHolder {

    ImageView image;
}
