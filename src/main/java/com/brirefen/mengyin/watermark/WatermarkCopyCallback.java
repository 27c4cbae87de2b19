/*
 * Copy listener for watermark resources. A failed copy clears the owning thread's running flag, so
 * the watermark is reported as failed instead of saved; a successful copy does nothing.
 */
package com.brirefen.mengyin.watermark;

import com.brirefen.mengyin.bean.CopyInfo;
import com.brirefen.mengyin.callback.CopyListener;

class WatermarkCopyCallback implements CopyListener{
	
	final WatermarkDownloadThread owner;
	
	WatermarkCopyCallback(WatermarkDownloadThread watermarkDownloadThread){
		owner = watermarkDownloadThread;
	}

	@Override
	public void onCopied(CopyInfo copyInfo) {
	}

	@Override
	public void onCopyFailed(String savePath) {
		owner.running=false;
	}

}
