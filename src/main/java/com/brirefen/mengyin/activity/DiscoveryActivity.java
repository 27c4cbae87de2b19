/*
 * Shows a list filled by discovery ad requests, with a state view that switches between loading
 * and disconnected. onCreate builds the list and the state controller and registers a receiver for
 * package and media events. When the network is up, it starts the first load one second later
 * through InitRunnable. requestAdList gathers the city and carrier codes and sends them with the
 * caller's property and query id, and the callback is built with the same property. The helper
 * classes for clicks, refresh, network and messages are all given this activity.
 */
package com.brirefen.mengyin.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.adapter.DiscoveryAdapter;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.http.HttpRequests;
import com.brirefen.mengyin.http.bean.request.RequestDiscoveryParams;
import com.brirefen.mengyin.pulltorefresh.PullRefreshListener;
import com.brirefen.mengyin.pulltorefresh.PullToRefreshListView;
import com.brirefen.mengyin.receiver.ApkStateBroadReceiver;
import com.brirefen.mengyin.util.DeviceInfo;
import com.brirefen.mengyin.util.PreferenceHelper;
import com.brirefen.mengyin.viewstate.NetStateManager;
import com.brirefen.mengyin.viewstate.ViewState;
import com.brirefen.mengyin.viewstate.ViewStateController;
import com.brirefen.mengyin.widget.CustomListView;

/**
 * [发现界面]
 */
 
public class DiscoveryActivity extends BaseFragmentActivity {
	
	@ViewInject(R.id.discovery_network_view)  RelativeLayout    networkView;
	@ViewInject(R.id.discovery_list_view)     PullToRefreshListView   listView;
	ViewStateController viewStateManager;
	
	ApkStateBroadReceiver apkStateReceiver;
	
	DiscoveryAdapter   adapter;
	/**
	 * Fetched once when the activity is built; it supplies the city code and the download manager.
	 */
	BaseApplication application = BaseApplication.baseInstance();
	/**
	 * Shared with the package receiver so that its events reach this activity through one handler.
	 */
	Handler handler = new DiscoveryMessageHandler(this);
	
	AdapterView.OnItemClickListener itemClickListener = new DiscoveryItemClickListener(this);
	PullRefreshListener refreshListener = new DiscoveryRefreshListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discovery);
		ViewUtils.inject(this);
		
		initListView();
		
		initStateView();
		
		registerApkReceiver();
		
		// Pull-to-refresh starts disabled even though initListView has already attached the
		// refresh listener.
		listView.setPullToRefreshEnabled(false);
		
		// NetStateManager.connected is read once here; InitRunnable runs one second after being
		// posted to the list view, and the Loading state shows in the meantime.
		if (NetStateManager.connected) {
			viewStateManager.setViewState(ViewState.Loading);
			listView.postDelayed(new InitRunnable(this), 1000);
		}else {
			viewStateManager.setViewState(ViewState.DisConnect);
		}
	}
	
	private void registerApkReceiver() {
		apkStateReceiver = new ApkStateBroadReceiver(handler);
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package intents carry a package: data URI, so the filter needs this scheme for them to
		// match.
		intentFilter.addDataScheme("package");
		registerReceiver(apkStateReceiver, intentFilter);
	}
	
	//初始化视图
	private void initListView(){
		this.showHeaderTitle(getString(R.string.discovery));
		CustomListView discoveryList = (CustomListView) listView.getRefreshableView();
		discoveryList.setSelector(R.drawable.discovery_list_selector);
		discoveryList.setDividerHeight(0);
		adapter = new DiscoveryAdapter(this);
		discoveryList.setAdapter(adapter);
		discoveryList.setOnItemClickListener(itemClickListener);
		listView.setOnRefreshListener(refreshListener);
	}
	
	//视图状态控制器及其监听器
	private void initStateView(){
		FragmentManager manager = getSupportFragmentManager();
		viewStateManager = new ViewStateController(DiscoveryActivity.this,networkView,manager);
		viewStateManager.setListener(new DiscoveryNetworkListener(this));
	}
	
	//请求onLine发现
	void requestAdList(String paramProperty,Integer queryId){
		DiscoveryAdCallback callBack = new DiscoveryAdCallback(this, paramProperty);
		HttpRequests httpRequest = new HttpRequests(callBack);
		//城市
		String city;
		// The application's city code takes priority; when it is null or empty, the value saved
		// under setCityCode is used.
		if (TextUtils.isEmpty(application.getCityCode())) {
			PreferenceHelper ph=new PreferenceHelper();
			city =ph.getString("setCityCode") ;
		}else {
			city = application.getCityCode();
		}
		//运营商,未识别的运营商名称原样上传
		String OperatorName=DeviceInfo.getOperatorName();
		// Example: a known carrier name maps to 01, 02 or 03, the no-card name to an empty string,
		// and any other name is sent unchanged.
		String gateway=OperatorName;
		if(OperatorName.equals("中国移动")){
			gateway="01";
		}else if(OperatorName.equals("中国联通")){
			gateway="02";
		}else if(OperatorName.equals("中国电信")){
			gateway="03";
		}else if(OperatorName.equals("无卡")){
			gateway="";
		}
		RequestDiscoveryParams discoveryParams = new RequestDiscoveryParams();
		discoveryParams.setCity(city);
		discoveryParams.setGateway(gateway);
		discoveryParams.setParamProperty(paramProperty);
		discoveryParams.setQueryId(queryId);				        
		httpRequest.clientRequestDiscoveryAdList(discoveryParams);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows each time the screen comes back so they show the current adapter data.
		if(adapter!=null){
		  adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onDestroy() {
		// The download info is backed up before super.onDestroy; a DbException is only logged, so
		// the receiver and the network listener are still released.
		try {
			application.downloadManager.backupDownloadInfoList();
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
		super.onDestroy();
		if (apkStateReceiver != null) {
			unregisterReceiver(apkStateReceiver);
		}
		// viewStateManager is always created in onCreate, so it is called here without a null
		// check.
		viewStateManager.unregisterNetListener();
	}

	@Override
	public Activity getActivity() {
		return DiscoveryActivity.this;
	}
}
