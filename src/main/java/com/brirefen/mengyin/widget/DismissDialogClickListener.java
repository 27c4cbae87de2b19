/*
 * Dismisses the stored AlertDialog whenever the view it is attached to is clicked; the owning
 * controller is kept alongside it.
 */
package com.brirefen.mengyin.widget;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final AlertDialog dialog;
	final WatermarkItemController owner;
	DismissDialogClickListener(WatermarkItemController owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
