/*
 * Watermark store screen: a tab layout over a four-page ViewPager of hot, new and two common pages
 * (types 2 and 3). All four pages share one watermark listener. An optional ad carousel, sized to
 * a third of the screen width, sits above. Two broadcast receivers, for unlock-share callbacks and
 * login success, are built on a shared handler and unregistered in onDestroy. Per-page hint types
 * pick the hint that covers the current page, and activity results go to a QQ manager stored
 * through a setter.
 */
package com.brirefen.mengyin.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.fragment.WatermarkCommonFragment;
import com.brirefen.mengyin.activity.fragment.WatermarkHotFragment;
import com.brirefen.mengyin.activity.fragment.WatermarkNewFragment;
import com.brirefen.mengyin.adapter.WatermarkMenuAdapter;
import com.brirefen.mengyin.callback.WatermarkListener;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant.DisplayInfo;
import com.brirefen.mengyin.http.HttpRequests;
import com.brirefen.mengyin.http.bean.request.RequestAdvertParams;
import com.brirefen.mengyin.receiver.LoginSuccessReceiver;
import com.brirefen.mengyin.receiver.WatermarkUnlockShareReceiver;
import com.brirefen.mengyin.util.DeviceInfo;
import com.brirefen.mengyin.util.PreferenceHelper;
import com.brirefen.mengyin.wxapi.QqManager;
import com.brirefen.mengyin.wxapi.WeChatShareManager;
import com.brirefen.mengyin.wxapi.WeiboShareManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 水印仓库页
 * 
 */
public class WatermarkWarehouseActivity extends BaseFragmentActivity {
	private ViewPager viewPager;
	private TabLayout tabLayout;
	private WatermarkUnlockShareReceiver unlockShareReceiver;
	private LoginSuccessReceiver loginSuccessReceiver;
	/**
	 * Built with this activity and added to the pager in initViewPager.
	 */
	public OnPageChangeListener pageChangeListener = new PageChangeListener(WatermarkWarehouseActivity.this);
	WatermarkHotFragment hotFragment;
	WatermarkNewFragment newFragment;
	WatermarkCommonFragment commonFragmentTypeTwo;
	WatermarkCommonFragment commonFragmentTypeThree;
	private WatermarkListener fragmentListener = new WarehouseWatermarkListener(
			WatermarkWarehouseActivity.this);
	private RelativeLayout hintLayout;
	/**
	 * Maps page index to hint type; updateHintView treats a null map or a missing entry as 0,
	 * meaning no hint.
	 */
	Map<Integer, Integer> hintTypes;
	/**
	 * Both broadcast receivers are constructed with this handler.
	 */
	Handler handler = new WatermarkWarehouseHandler(this);
	/**
	 * Set through setResultHandler; onActivityResult forwards results only once it is set.
	 */
	private QqManager resultHandler;
	WeChatShareManager weChatShareListener;
	WeiboShareManager weiboShareListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pages are built below with this activity's listener, so the system's saved copies,
		// which it could not construct, are not brought back.
		super.onCreate(null);
		setContentView(R.layout.activity_watermark_warehouse);
		hintLayout = (RelativeLayout) findViewById(R.id.rlt_watermark_warehouse_hint);
		showHeaderTitle(getString(R.string.watermark_warehouse));
		loadAdvertCarousel();
		initViewPager();
		// 广播-解锁分享回调
		unlockShareReceiver = new WatermarkUnlockShareReceiver(handler);
		IntentFilter unlockShareFilter = new IntentFilter();
		unlockShareFilter.addAction("com.brirefen.mengyin.receiver.UnlockShareCallBackReceiver");
		// Each receiver registered here has a matching unregisterReceiver call in onDestroy.
		registerReceiver(unlockShareReceiver, unlockShareFilter);
		// 广播-用户登录成功
		loginSuccessReceiver = new LoginSuccessReceiver(handler);
		IntentFilter loginSuccessFilter = new IntentFilter();
		loginSuccessFilter.addAction("com.brirefen.mengyin.receiver.LoginSuccessReceiver");
		registerReceiver(loginSuccessReceiver, loginSuccessFilter);
	}

	private void loadAdvertCarousel() {
		// The carousel is used only when isCirculationAd is stored as true; otherwise the advert
		// layout keeps its layout size and no request is sent.
		boolean hasAdvertCarousel = new PreferenceHelper()
				.getBoolean("isCirculationAd");
		if (hasAdvertCarousel) {
			RelativeLayout advertLayout = (RelativeLayout) findViewById(R.id.rlt_watermark_advert);
			ViewGroup.LayoutParams params = advertLayout.getLayoutParams();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// Example: a screen 1080 px wide gives a banner 360 px tall.
			params.height = DisplayInfo.widthPixels / 3;
			advertLayout.setLayoutParams(params);
			HttpRequests requests = new HttpRequests(new AdvertCarouselCallback(
					WatermarkWarehouseActivity.this, advertLayout));
			// Prefers the application's city code and falls back to the one stored under
			// setCityCode when it is empty.
			String cityCode = 
					TextUtils.isEmpty(BaseApplication.baseInstance().getCityCode()) ? 
							new PreferenceHelper().getString("setCityCode") : 
								BaseApplication.baseInstance().getCityCode();
			String operator = DeviceInfo.getOperatorName();
			String carrier = operator;
			// This is the same carrier mapping as the splash request: three known names become 01
			// to 03, a fourth becomes an empty string, and any other name passes through.
			switch (operator) {
			case "\u4e2d\u56fd\u79fb\u52a8":
				carrier = "01";
				break;
			case "\u4e2d\u56fd\u8054\u901a":
				carrier = "02";
				break;
			case "\u4e2d\u56fd\u7535\u4fe1":
				carrier = "03";
				break;
			case "\u65e0\u5361":
				carrier = "";
				break;
			default:
				break;
			}
			requests.clientRequestAdvertList(new RequestAdvertParams(cityCode,
					carrier));
		}
	}

	private void initViewPager() {
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		// The insertion order fixes the tab and index order that selectPage and hintTypes rely on:
		// 0 hot, 1 new, 2 common type 2, 3 common type 3.
		hotFragment = new WatermarkHotFragment(fragmentListener);
		fragmentList.add(hotFragment);
		newFragment = new WatermarkNewFragment(fragmentListener);
		fragmentList.add(newFragment);
		commonFragmentTypeTwo = new WatermarkCommonFragment(fragmentListener, 2);
		fragmentList.add(commonFragmentTypeTwo);
		commonFragmentTypeThree = new WatermarkCommonFragment(fragmentListener, 3);
		fragmentList.add(commonFragmentTypeThree);
		viewPager = (ViewPager) findViewById(R.id.vpr_watermark_preview);
		WatermarkMenuAdapter menuAdapter = new WatermarkMenuAdapter(getSupportFragmentManager(),
				fragmentList);
		viewPager.setAdapter(menuAdapter);
		// With four pages, a limit of 3 keeps every page alive once created, so switching tabs
		// does not rebuild them.
		viewPager.setOffscreenPageLimit(3);
		viewPager.addOnPageChangeListener(pageChangeListener);
		tabLayout = (TabLayout) findViewById(R.id.tlt_watermark_menu);
		// setupWithViewPager builds one tab per adapter page and keeps the tabs and pager in step.
		tabLayout.setupWithViewPager(viewPager);
	}

	final void updateHintView() {
		// The hint is hidden first, so a page with hint type 0 ends with no hint showing.
		hintLayout.setVisibility(View.GONE);
		int currentItem = viewPager.getCurrentItem();
		// Example: with hintTypes {1=3} and page 1 current, the type is 3; page 0 gives 0, and the
		// hint stays hidden.
		Integer hintType = 
				(hintTypes == null) ?  
						0 : 
							(hintTypes.get(currentItem) == null) ? 
									0 : hintTypes.get(currentItem);
		if (hintType != 0) {
			ImageView hintView = (ImageView) hintLayout
					.findViewById(R.id.iv_watermark_warehouse_hint);
			TextView hintTextView = (TextView) hintLayout
					.findViewById(R.id.tv_watermark_warehouse_hint);
			((RelativeLayout.LayoutParams) hintView.getLayoutParams())
					.bottomMargin = 0;
			// Together with the margin reset just above, this clears spacing left by an earlier
			// hint type, because each case below sets only its own spacing.
			hintTextView.setPadding(0, 0, 0, 0);
			// A type outside 1 to 3 still makes the layout visible, with whatever image and text
			// it held before.
			switch (hintType) {
			case 1:
				hintView.setBackgroundResource(R.drawable.watermark_no_have_network);
				((RelativeLayout.LayoutParams) hintView.getLayoutParams()).bottomMargin = 40;
				hintTextView.setText(R.string.network_connection_not_available_please_check_network);
				break;
			case 2:
				hintView.setBackgroundResource(R.drawable.watermark_warehouse_null);
				hintTextView.setPadding(0, 0, 0, 20);
				hintTextView.setText(R.string.watermark_uploading);
				break;
			case 3:
				hintView.setBackgroundResource(R.drawable.watermark_warehouse_null);
				hintTextView.setPadding(0, 0, 0, 20);
				hintTextView.setText(R.string.watermark_download_null);
				break;
			}
			hintLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on only after a QQ manager has been set through setResultHandler.
		if (null != resultHandler) {
			resultHandler.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (unlockShareReceiver != null) {
			unregisterReceiver(unlockShareReceiver);
		}
		if(loginSuccessReceiver != null) {
			unregisterReceiver(loginSuccessReceiver);
		}
	}

	public void selectPage(int item) {
		// Ignores an index at or past the adapter's page count; for example, item 4 with four
		// pages does nothing.
		if (viewPager.getAdapter() != null
				&& viewPager.getAdapter().getCount() > item) {
			if (viewPager.getCurrentItem() != item) {
				// The tab indicator moves first, then the pager; selecting the page already shown
				// does nothing.
				tabLayout.setScrollPosition(item, 0, true);
				viewPager.setCurrentItem(item);
			}
		}
	}

	@Override
	public Activity getActivity() {
		return WatermarkWarehouseActivity.this;
	}
	
	public void setResultHandler(QqManager qqManager) {
		this.resultHandler = qqManager;
	}
	
	/**
	 * The share managers are only stored in package-visible fields here.
	 */
	public void setWeChatShareListener(WeChatShareManager weChatShareManager) {
		this.weChatShareListener = weChatShareManager;
	}
	
	public void setWeiboShareListener(WeiboShareManager weiboShareManager) {
		this.weiboShareListener = weiboShareManager;
	}
}
