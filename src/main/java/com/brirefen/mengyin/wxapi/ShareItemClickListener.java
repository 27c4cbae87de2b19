/*
 * Maps grid positions to share targets, so the order must match the adapter's items: 0 QQ friend,
 * 1 WeChat session, 2 Weibo, 3 Qzone, 4 WeChat timeline.
 */
package com.brirefen.mengyin.wxapi;

import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
	final WXEntryActivity activity;

	ShareItemClickListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View container, int position,
			long id) {
		switch (position) {
		case 0:
			// QQ and Qzone get only the file path; the WeChat and Weibo managers also get
			// shareBitmap, which is null until the picture has loaded.
			activity.qqManager.shareToQq(activity.cropPicturePath);
			break;
		case 1:
			activity.wxManager.shareToSession(activity.shareBitmap, activity.cropPicturePath);
			break;
		case 2:
			activity.weiboManager.shareToWeibo(activity.shareBitmap, "");
			break;
		case 3:
			activity.qqManager.shareToQzone(activity.cropPicturePath);
			break;
		case 4:
			activity.wxManager.shareToTimeline(activity.shareBitmap, activity.cropPicturePath);
			break;

		default:
			break;
		}
	}
}
