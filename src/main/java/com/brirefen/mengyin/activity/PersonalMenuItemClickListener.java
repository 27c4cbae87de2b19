/*
 * Dispatches taps on the personal center menu by the Integer tag on each row's text view, not by
 * list position. Tags 1 to 4 and 6 open their screens, tag 5 starts an update check, and any other
 * tag does nothing.
 */
package com.brirefen.mengyin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.downloadnotice.UpdateChecker;

/**
 * 个人中心-菜单项点击监听
 *
 */
class PersonalMenuItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalCenterActivity personalCenterActivity;

	PersonalMenuItemClickListener(PersonalCenterActivity personalCenterActivity) {
		this.personalCenterActivity = personalCenterActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		View itemView = view
				.findViewById(R.id.tv_personal_center_menu_text);
		// The tag must be an Integer: a missing tag fails the unboxing with NullPointerException,
		// and any other type fails the cast.
		switch ((Integer) itemView.getTag()) {
		case 1:
			personalCenterActivity.startActivity(new Intent(
					personalCenterActivity, DiscoveryActivity.class));
			break;
		case 2:
			personalCenterActivity.startActivity(new Intent(
					personalCenterActivity, MessageTypeListActivity.class));
			break;
		case 3:
			personalCenterActivity.startActivity(new Intent(
					personalCenterActivity, SavePathActivity.class));
			break;
		case 4:
			personalCenterActivity.startActivity(new Intent(
					personalCenterActivity, SuggestionFeedbackActivity.class));
			break;
		case 5:
			// The check reports back through UpdateCheckListener, which holds this listener so it
			// can reach the activity for its toast.
			UpdateChecker updateChecker = new UpdateChecker(
					personalCenterActivity, new UpdateCheckListener(this));
			updateChecker.checkForUpdate();
			break;
		case 6:
			personalCenterActivity.startActivity(new Intent(
					personalCenterActivity, AboutUsActivity.class));
			break;
		}
	}
}
