/*
 * Shows the personal centre: a menu list handled by PersonalMenuItemClickListener, a logout row
 * handled by LogoutClickListener, and a header whose look follows the "isLogin" flag in
 * preferences. refreshLoginState redraws that header on create and on every restart, so coming
 * back from the login screen shows the new state.
 */
package com.brirefen.mengyin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.adapter.PersonalCenterMenuAdapter;
import com.brirefen.mengyin.util.BitmapHelper;
import com.brirefen.mengyin.util.FileUtils;
import com.brirefen.mengyin.util.PreferenceHelper;
import com.brirefen.mengyin.widget.RoundImageView;
import com.brirefen.mengyin.wxapi.WXEntryActivity;

import java.io.FileInputStream;

public class PersonalCenterActivity extends BaseFragmentActivity{
	private PersonalCenterMenuAdapter menuAdapter;
	private LinearLayout logoutLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center);
		logoutLayout = (LinearLayout) findViewById(R.id.llt_login_out);
		logoutLayout.setOnClickListener(logoutClickListener);
		ListView listView = (ListView) findViewById(R.id.lv_personal_center_menu);
		menuAdapter = new PersonalCenterMenuAdapter(this);
		listView.setAdapter(menuAdapter);
		listView.setOnItemClickListener(menuItemClickListener);
		PreferenceHelper helper = new PreferenceHelper();
		refreshLoginState(helper);
	}
	
	/**
	 * 登录操作（前往微信登录页面）
	 */
	public void loginClick(View view){
		PreferenceHelper helper = new PreferenceHelper();
		boolean isLogin = helper.getBoolean("isLogin");
		if(!isLogin){
			Intent intent = new Intent(this, WXEntryActivity.class);
			intent.putExtra("isFromLogin", true);
			intent.putExtra("isUnlockShare", 0);// 不解锁
			startActivity(intent);
		}
	}
	
	public AdapterView.OnItemClickListener menuItemClickListener = new PersonalMenuItemClickListener(this);
	private View.OnClickListener logoutClickListener = new LogoutClickListener(this);
	
	/**
	 * With isLogin true, the logout row, the user name and the not-loaded head image appear and
	 * the login prompt is hidden; with it false, the reverse. The saved head picture and the
	 * stored user name are applied only when the internal file "userHeadSculpture" can be opened,
	 * so without that file the placeholder image stays and the name text is left as it was.
	 */
	void refreshLoginState(PreferenceHelper helper) {
		boolean isLogin = helper.getBoolean("isLogin");
		RoundImageView logo = (RoundImageView) findViewById(R.id.iv_head_sculpture);
		TextView userName = (TextView) findViewById(R.id.tv_user_name);
		logoutLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
		userName.setVisibility(isLogin ? View.VISIBLE : View.GONE);
		logo.setImageResource(isLogin ? R.drawable.head_sculpture_not_load : R.drawable.head_sculpture_not_login );
		findViewById(R.id.iv_login_text).setVisibility(isLogin ? View.GONE : View.VISIBLE);
		if(isLogin){
			FileInputStream headStream = FileUtils.openInternalFile("userHeadSculpture");
			if(headStream != null){
				Bitmap headBitmap = BitmapFactory.decodeStream(headStream);
				logo.setImageDrawable(BitmapHelper.getInstance().bitmapToDrawable(headBitmap));
				userName.setText(helper.getString("userName"));
			}
		}
		// When logged in, the cover colour is the grey resolved from resources; otherwise it is
		// set to the constant android.R.color.transparent. invalidate then redraws the view with
		// it.
		logo.coverColor = isLogin ? BitmapHelper.getInstance().getResourceColor(R.color.grey_7f4a5a5c) : android.R.color.transparent;
		logo.invalidate();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// The menu is refreshed and the header re-read, since login or logout may have happened on
		// another screen.
		menuAdapter.notifyDataSetChanged();
		PreferenceHelper helper = new PreferenceHelper();
		refreshLoginState(helper);
	}
	
	public void returnClick(View view) {
		finish();
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
