package com.brirefen.mengyin.activity;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.callback.StartStopListener;

/**
 * 版本更新检查监听
 *
 */
class UpdateCheckListener implements StartStopListener {
	final PersonalMenuItemClickListener parent;

	UpdateCheckListener(PersonalMenuItemClickListener whichParent) {
		parent = whichParent;
	}

	@Override
	public void onUpdateFound() {
	}

	@Override
	public void onNoUpdate() {
		// Every onNoUpdate shows is_up_to_update_version as a toast on the personal center screen.
		parent.personalCenterActivity.showToastMessage(parent.personalCenterActivity.getString(R.string.is_up_to_update_version));
	}

}
