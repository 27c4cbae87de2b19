/*
 * Shows the about page: a header titled with the about-menu string and the shared back button, and
 * the app's version name in a text view.
 */
package com.brirefen.mengyin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.util.DeviceInfo;

public class AboutUsActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		showHeaderTitle(getString(R.string.personal_center_menu_about));
		TextView aboutUsVersion = (TextView) findViewById(R.id.tv_about_us_version);
		aboutUsVersion.setText(DeviceInfo.getVersionName());
	}

	/**
	 * Returned to the base class, which registers this instance with the application in onStart.
	 */
	@Override
	public Activity getActivity() {
		return AboutUsActivity.this;
	}

}
