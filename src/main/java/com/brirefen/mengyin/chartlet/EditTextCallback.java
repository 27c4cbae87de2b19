/*
 * Receives the result of the watermark text editor that ChartletManager opens for non-fixed
 * watermarks. On a text change, it removes the keyboard listener registered when the editor
 * opened. It then passes the text to updatePositionText only if the text is non-empty and differs
 * from the current text.
 */
package com.brirefen.mengyin.chartlet;

import android.text.TextUtils;
import android.view.View;

import com.brirefen.mengyin.callback.TextListener;
import com.brirefen.mengyin.chartlet.info.WatermarkInfo;

/**
 * EditText callback for edits on position-type chartlets.
 */
class EditTextCallback implements TextListener {
	final ChartletManager owner;
    final View view;
	final WatermarkInfo chartlet;
	final int index;
	
	EditTextCallback(final ChartletManager owner, final View visiableView, final WatermarkInfo chartlet, final int index) {
		this.owner = owner;
        this.view = visiableView;
        this.chartlet = chartlet;
        this.index = index;
	}
	
	@Override
	public void onTextConfirmed(String content) { }

	@Override
	public void onTextChanged(String content) {
		// The listener is removed before any check, so it goes even when the text is empty or
		// unchanged.
		owner.activity.removeOnSoftKeyBoardVisibleListener(view);
        
        // For example, "Park" replaced by "Park" changes nothing.
        if (!TextUtils.isEmpty(content) && !(chartlet.getText().equals(content))) {
            owner.updatePositionText(content, index);
        }
	}
}
