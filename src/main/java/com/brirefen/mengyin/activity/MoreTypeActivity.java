/*
 * Hosts a single WatermarkCommonFragment under the "more type" header, wired to a
 * WatermarkSelectListener bound to this activity.
 */
package com.brirefen.mengyin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.fragment.WatermarkCommonFragment;

public class MoreTypeActivity extends BaseFragmentActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The list fragment is built below with its listener; the saved copy is not brought back.
		super.onCreate(null);
		setContentView(R.layout.activity_more_type);
		showHeaderTitle(getString(R.string.more_type));
		initFragment();
	}

	/**
	 * 设置默认视图 （更多类型）
	 */
	private void initFragment(){
		FragmentManager manager = getSupportFragmentManager();
		// The listener and the value 4 are passed through the constructor, and add is used
		// because, with no restored state, the container holds no fragment yet.
		WatermarkCommonFragment fragment = new WatermarkCommonFragment(
				new WatermarkSelectListener(this), 4);
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(R.id.frame_more_type_fragment_view, fragment);
		transaction.commit();
	}

	@Override
	public Activity getActivity() {
		return this;
	}

}
