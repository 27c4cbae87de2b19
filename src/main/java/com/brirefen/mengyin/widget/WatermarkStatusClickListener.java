/*
 * Attached to every status button by WatermarkItemController. The watermark comes from the
 * button's tag, and its current status, set by showStatus, picks the controller method to call.
 * The login flag is read from preferences on every click, so logging in elsewhere takes effect
 * without rebinding.
 */
package com.brirefen.mengyin.widget;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.WatermarkWarehouseActivity;
import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.util.PreferenceHelper;
import com.brirefen.mengyin.wxapi.WXEntryActivity;

/**
 * Logged in: status 0 shares, 1 downloads, 3 removes, and any other status does nothing. Logged out:
 * shows a toast and opens login.
 */
class WatermarkStatusClickListener implements View.OnClickListener {
	final WatermarkItemController owner;
	
	WatermarkStatusClickListener(WatermarkItemController owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		PreferenceHelper prefHelper = new PreferenceHelper();
		if(prefHelper.getBoolean("isLogin")){
			// The cast holds because this listener is set only on the ImageView status buttons.
			ImageView btStatus = (ImageView)v;
			Watermark watermark = (Watermark)btStatus.getTag();
			switch(watermark.getCurrentStatus()){
			case 0:
				owner.shareWatermark(btStatus);
				break;
			case 1:
				owner.downloadWatermark(btStatus);
				break;
			case 3:
				owner.removeWatermark(btStatus);
				break;
			default:
				break;
			}
		} else{
			String message = owner.activity.getString(R.string.login_before);
			// owner.activity must be a WatermarkWarehouseActivity for this cast.
			WatermarkWarehouseActivity watermarkWarehouseActivity = (WatermarkWarehouseActivity)owner.activity;
			watermarkWarehouseActivity.showToastMessage(message);
			
			// These extra keys and values must match what WXEntryActivity reads from the Intent.
			Intent goLogin = new Intent(watermarkWarehouseActivity, WXEntryActivity.class);
			goLogin.putExtra("isFromLogin", true);
			// 0 here marks a plain login; the unlock flow passes 1 instead.
			goLogin.putExtra("isUnlockShare", 0);
			goLogin.putExtra("isFromWatermarkWarehouse", true);
			watermarkWarehouseActivity.startActivity(goLogin);
		}
	}
}
