// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.ImageObject): the picture of a Weibo post (not kept: the
// stand-in posts nothing).
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

	public void setImageObject(Bitmap bitmap) {
	}
}
