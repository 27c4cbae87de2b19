/*
 * Lists places around the user's position for tagging a picture. onCreate creates the place and
 * suggestion search clients and, when online, shows a loading dialog, hands handler to the
 * application and starts location. searchNextKeyword runs one nearby search for the current
 * keyword, and onGetPoiResult adds its places, advances keywordIndex and starts the next search.
 * The chain ends when every keyword has been tried, which also closes the dialog. The first
 * successful result also adds two address rows from the application's location. Suggestion results
 * are added to the same contents list, which the adapter shows.
 */
package com.brirefen.mengyin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.adapter.PositionAdapter;
import com.brirefen.mengyin.bean.PositionContent;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.util.CustomDialog;
import com.brirefen.mengyin.util.PreferenceHelper;
import com.brirefen.mengyin.viewstate.NetStateManager;
import com.brirefen.mengyin.widget.CustomEditText;
import com.brirefen.mengyin.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 为图片添加位置，原理：<br/>
 * 调用百度地图API获取数据
 *
 */
public class PositionActivity extends BaseFragmentActivity implements
		OnGetPoiSearchResultListener, OnGetSuggestionResultListener {
	/*自定义编辑框*/
	CustomEditText searchEditText;
	
	/*POI检索对象*/
	private PoiSearch poiSearch = null;
	/*联想词检索对象*/
	SuggestionSearch suggestionSearch = null;
	
	/**
	 * Searched one at a time in this order. The chain ends after twelve searches.
	 */
	private String[] poiKeywords=new String[]{ "村庄","大厦", "酒店", "美食", "公司", 
			"学校", "KTV", "西式快餐", "商城", "银行", "医院", "电影院"};
	
	/*调用一次百度检索,这个值加1*/
	int keywordIndex=0;
	
	Bitmap fixedIcon;
	/*详细地址*/
	private String fullAddress="";
	
	/**
	 * True until the first successful search result has added the two address rows. It is reset
	 * when a chain ends or the list is refreshed.
	 */
	private boolean firstResult=true;
	
	/*位置显示列表控件*/
	private CustomListView resultListView;
	
	PositionAdapter adapter;
	
	BaseApplication  app;
	
	/*地址集合*/
	List<PositionContent> contents;
	/*单个实体,用于控制*/
	private PositionContent currentContent;
	
	/*重试对话框*/
	Dialog progressDialog;
	
	Handler handler=new PositionHandler(this);
	
	/**
	 * Both values start at 0 and are filled by loadFixedPosition before searching.
	 */
	double latitude = 0.0;
	double longitude = 0.0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_position);
		
		app = (BaseApplication) this.getApplication();
		
		// 初始化百度检索引擎
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		
		suggestionSearch = SuggestionSearch.newInstance();  
	    suggestionSearch.setOnGetSuggestionResultListener(this); 
		
	    initViews();
		
	    initListeners();
		
		// Offline, no location is requested, so no search chain starts.
		if(NetStateManager.connected) {
			
			progressDialog = CustomDialog.showLoadingDialog(this, getString(R.string.searching_for_peripheral_location_please_wait), true);
			
			app.setHandler(handler);
			// 设置定位参数并开始定位
			app.fixFrequency=0;
			app.setLocationOption();
			
		} else {
			showToastMessage(getString(R.string.network_connection_not_available_please_check_network));
		}
	}
	
	private void initViews(){
		searchEditText = (CustomEditText) this.findViewById(R.id.custom_position_edit_text);
		resultListView = (CustomListView) this.findViewById(R.id.lv_position_show);
		contents=new ArrayList<PositionContent>();
		searchEditText.showSearch = true;
		searchEditText.showClear = true;
		searchEditText.refreshDrawables();
		adapter = new PositionAdapter(this);
		resultListView.setAdapter(adapter);
		fixedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.position_fixed_location);
	}
	
	/**
	 * Returns true only when a position saved in preferences overrides the one from the
	 * application. The saved strings are trimmed and must parse as doubles.
	 */
	final boolean loadFixedPosition() {
		boolean fixedPosition= false;
		latitude = app.getLatitude();
		longitude = app.getLongitude();
		PreferenceHelper preferences = new PreferenceHelper();
    	if(preferences.getBoolean("fixedPosition")) {
    		String latitudeStr = preferences.getString("setLatitude");
			String longitudeStr = preferences.getString("setLongitude");
			latitude = Double.parseDouble(latitudeStr.trim());
			longitude = Double.parseDouble(longitudeStr.trim());
			fixedPosition=true;
    	}
    	return fixedPosition;
	}
	
	final void searchNextKeyword() {
		// Stops once every keyword has been tried, or after onDestroy has nulled poiSearch.
		if(poiSearch != null && keywordIndex < poiKeywords.length) {
			try {
				
				// 在半径500米范围内开始POI周边搜索
				poiSearch
						.searchNearby((new PoiNearbySearchOption())
								.keyword(poiKeywords[keywordIndex])
								.location(new LatLng(latitude, longitude))
								.radius(500).pageNum(0).pageCapacity(5));
				
			} catch (IllegalStateException e) {
				showToastMessage(getString(R.string.search_position_fail));
				CustomDialog.dismissDialog(progressDialog);
			}
		}
	}
	
	private void initListeners(){
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		showHeaderWithImageButton(getString(R.string.position), R.drawable.position_refresh_selector, 
				new RetryLocationListener(this));
		resultListView.setOnItemClickListener(new PositionItemClickListener(this));
	}
	
	/**
	 * Only clears the search text and the list and resets the keyword index and the first-result
	 * flag. It does not start a search itself.
	 */
	final void refreshList() {
		// Clearing the text first fires the text watcher before the list is reset.
		if(!TextUtils.isEmpty(searchEditText.getText())) {
			searchEditText.setText("");
		}
		progressDialog= CustomDialog.showLoadingDialog(this, "正在刷新列表...", true);
		keywordIndex = 0;
		firstResult = true;
		if (contents.size() != 0) {
			// Removing a list from itself empties it. The adapter holds the same list, so it is
			// told to redraw.
			contents.removeAll(contents);
			adapter.notifyDataSetChanged();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		
		// 释放poi检索对象
		poiSearch.destroy();
		// 释放suggestion对象
		suggestionSearch.destroy();
		poiSearch = null;
		suggestionSearch=null;
		
		super.onDestroy();
		// 移除定位回调Handler
		if(app != null) {
			app.setHandler(null);
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
		
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A missing or empty result adds no rows but still moves on to the next keyword below.
		if(result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			
		} else if(result.error == SearchResult.ERRORNO.NO_ERROR){

			if(firstResult) {
				firstResult=false;
				try {
					/*获取详细地址*/
					if(app.getProvince().equals(app.getCity())) {
						fullAddress =app.getProvince() + app.getDistrict();
					} else {
						fullAddress =app.getProvince() + app.getCity() + app.getDistrict();
					}
					
					addItem(app.getCity() + app.getDistrict(), fullAddress, fixedIcon);
					
					addItem(app.getDetailAddr(), app.getDetailAddr(), fixedIcon);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			//检索结果详情召回到poiResult
			for (PoiInfo p : result.getAllPoi()) {
				addItem(p.name, p.address, fixedIcon);
			}
		}
		/*这个值加1*/
		keywordIndex++;
		searchNextKeyword();
		
		// At this point searchNextKeyword has found no keyword left. The dialog closes and the
		// next chain adds the address rows again.
		if(keywordIndex == poiKeywords.length) {
			CustomDialog.dismissDialog(progressDialog);
			firstResult=true;
		}
	}
	
	/**
	 * Passes the whole shared list to the adapter and redraws the list for every single row.
	 */
	void addItem(String name,String address,Bitmap bitmap){
		currentContent = new PositionContent();
		currentContent.setName(name); 					 //  名称
		currentContent.setCurrentAddr(address);		 	 //	  地址
		currentContent.setPositionImage(bitmap); 	 // 	  位置图片
		contents.add(currentContent);
		adapter.setPositions(contents);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult result) {
		// Suggestions are added after the existing rows without clearing them. Entries with a null
		// key are skipped.
		if (result.getAllSuggestions() != null) {
			for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
				if (info.key != null) {
					addItem(info.key, "", fixedIcon);
				}
			}
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
