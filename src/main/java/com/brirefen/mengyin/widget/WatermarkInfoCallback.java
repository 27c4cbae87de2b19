/*
 * Handles the watermark-info response by parsing the JSON. If the response names a font, the info
 * is applied at once when a font with that MD5 is stored locally (the font is cleared so nothing
 * is downloaded) or Wi-Fi is connected. Otherwise the controller shows a confirm dialog. Without a
 * font, the info is applied directly.
 */
package com.brirefen.mengyin.widget;

import android.widget.ImageView;

import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.bean.WatermarkFont;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.bean.respond.RespondWatermarkInfo;
import com.brirefen.mengyin.net.ResponseListener;
import com.brirefen.mengyin.database.dao.WatermarkDao;
import com.brirefen.mengyin.util.DeviceUtils;

class WatermarkInfoCallback extends ResponseListener {
	final ImageView imageView;
	final Watermark watermark;
	final WatermarkItemController owner;

	WatermarkInfoCallback(WatermarkItemController owner, ImageView imageView, Watermark watermark) {
		this.owner = owner;
		this.imageView = imageView;
		this.watermark = watermark;
	}

	@Override
	public void onSuccess(String response) {
		// The base listener handles the raw response before it is parsed here.
		super.onSuccess(response);

		RespondWatermarkInfo info = Constant.gson.fromJson(response, RespondWatermarkInfo.class);
		
		// 存在对应的字体的情况下, 判断用户的网络状态
		if(info.getFontInfo() != null) {
			WatermarkDao watermarkDao = new WatermarkDao();
			WatermarkFont font = watermarkDao.findFontByMd5(info.getFontInfo().getFontMd5());
			
			// Applies at once when a font with that MD5 is stored locally or Wi-Fi is connected.
			// Otherwise it hands off to showConfirmDialog with false.
			if(font != null || DeviceUtils.isWifiConnected()) {
				if(font != null)
					info.setFontInfo(null); // 不需底层下载字体
				
				owner.applyWatermarkInfo(watermark, info, imageView);
				return;
			} else{
				owner.showConfirmDialog(false, imageView, watermark, info);
				return;
			}
		} 
		
		// Reached only when the response names no font.
		owner.applyWatermarkInfo(watermark, info, imageView);
	}
}
