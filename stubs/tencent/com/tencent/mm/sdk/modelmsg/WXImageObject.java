// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelmsg.WXImageObject): a shared picture (not kept: the
// stand-in shares nothing).
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {

	public WXImageObject(Bitmap bitmap) {
	}
}
