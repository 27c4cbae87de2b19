/*
 * Starts the share that unlocks a watermark on the platform named by its unlock code, then closes
 * the dialog. Code 01 shares the preview to Qzone, 02 to the WeChat timeline and 03 to Weibo.
 * Results go to the controller's authCallback, and each manager is registered on the activity so
 * platform results reach it. Any other code only dismisses the dialog.
 */
package com.brirefen.mengyin.widget;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengyin.activity.WatermarkWarehouseActivity;
import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.wxapi.QqManager;
import com.brirefen.mengyin.wxapi.WXEntryActivity;
import com.brirefen.mengyin.wxapi.WeChatShareManager;
import com.brirefen.mengyin.wxapi.WeiboShareManager;

class WatermarkUnlockClickListener implements View.OnClickListener {
	final Watermark watermark;
	final WatermarkItemController owner;
	final AlertDialog dialog;

	WatermarkUnlockClickListener(WatermarkItemController owner, Watermark watermark, AlertDialog dialog) {
		this.owner = owner;
		this.watermark = watermark;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		WatermarkWarehouseActivity activity = (WatermarkWarehouseActivity)owner.activity;
		
		switch(watermark.getUnlockPlatform()){
		case "01":
			QqManager qq = new QqManager(activity, owner.authCallback);
			activity.setResultHandler(qq);
			qq.shareToQzone(watermark.getWatermarkPreview());
			break;
		case "02":
			// The WeChat and Weibo paths first open WXEntryActivity with isUnlockShare set to 1,
			// then start the share.
			Intent unlockWeixin = new Intent(activity, WXEntryActivity.class);
			unlockWeixin.putExtra("isUnlockShare", 1);
			activity.startActivity(unlockWeixin);

			WeChatShareManager wechat = new WeChatShareManager(activity, owner.authCallback);
			activity.setWeChatShareListener(wechat);
			// loadImageSync blocks the click thread until the preview bitmap is loaded.
			Bitmap weixinPreview = ImageLoader.getInstance().loadImageSync(watermark.getWatermarkPreview());
			wechat.shareToTimeline(weixinPreview, watermark.getWatermarkPreview());
			break;
		case "03":
			Intent unlockWeibo = new Intent(activity, WXEntryActivity.class);
			unlockWeibo.putExtra("isUnlockShare", 1);
			activity.startActivity(unlockWeibo);

			WeiboShareManager weibo = new WeiboShareManager(activity, owner.authCallback);
			activity.setWeiboShareListener(weibo);
			Bitmap weiboPreview = ImageLoader.getInstance().loadImageSync(watermark.getWatermarkPreview());
			// The Weibo share sends the preview bitmap with empty text.
			weibo.shareToWeibo(weiboPreview, "");
			break;
		default:
			break;
		}
		// Runs for every unlock code, including unknown ones.
		dialog.dismiss();
	}
}
