/*
 * Swaps the pressed and normal backgrounds of a watermark's action button on touch down and up.
 * The view must be an ImageView tagged with its Watermark. Status 0 uses the share drawables,
 * status 3 uses the remove drawables, and other statuses keep their background.
 */
package com.brirefen.mengyin.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.Watermark;

class WatermarkTouchListener implements View.OnTouchListener {
	final WatermarkItemController owner;
	
	WatermarkTouchListener(WatermarkItemController owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView bt = (ImageView)v;
		Watermark watermark = (Watermark)bt.getTag();
		
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			switch(watermark.getCurrentStatus()){
			case 0:
				bt.setBackgroundResource(R.drawable.bt_watermark_share_press);
				break;
			case 3:
				bt.setBackgroundResource(R.drawable.bt_watermark_remove_press);
				break;
			default:
				break;
			}
		} else if(event.getAction() == MotionEvent.ACTION_UP){
			switch(watermark.getCurrentStatus()){
			case 0:
				bt.setBackgroundResource(R.drawable.bt_watermark_share_normal);
				break;
			case 3:
				bt.setBackgroundResource(R.drawable.bt_watermark_remove_normal);
				break;
			default:
				break;
			}
		}

		// Returning false leaves the event unconsumed, so the button's click handling still runs.
		return false;
	}
}
