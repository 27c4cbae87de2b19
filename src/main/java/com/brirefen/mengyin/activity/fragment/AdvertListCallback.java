/*
 * Processes the menu advert list reply: it parses the JSON, replaces the fragment's advert list
 * and its stored MenuAdInfo rows, loads the first advert image for display and prefetches the
 * rest. A null response or an empty list returns early and leaves the current list, table and
 * stored index untouched.
 */
package com.brirefen.mengyin.activity.fragment;

import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengyin.bean.MenuAdInfo;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.bean.respond.RespondMenuAdList;
import com.brirefen.mengyin.net.ResponseListener;

class AdvertListCallback extends ResponseListener {
	
	final HomePageFirstFragment fragment ;
	AdvertListCallback(HomePageFirstFragment fragment)
	{
		super() ;
		this.fragment = fragment ;
	}
	
	/**
	 * 请求成功
	 * */
	@Override
	public void onSuccess(String result) {
		
		super.onSuccess(result) ;
		
		RespondMenuAdList respond = Constant.gson.fromJson(result, RespondMenuAdList.class) ;
		if(respond == null || respond.getAdvertisementList().isEmpty())
			return ;
		
		//获取广告列表
		fragment.menuAdList = respond.getAdvertisementList() ;
		//保存广告列表到数据库中
		try {
			// Old rows are deleted before saving so the table holds only the new list; a database
			// error is printed and the display steps below still run.
			if(fragment.db.tableIsExist(MenuAdInfo.class))
				fragment.db.deleteAll(MenuAdInfo.class) ;
			fragment.db.saveAll(fragment.menuAdList) ;
		} catch (DbException e) { e.printStackTrace(); }
		
		//加载显示广告
		ImageLoader.getInstance().loadImage(fragment.menuAdList.get(0).getImageUrl(), new AdvertImageLoadListener(this)) ;
		
		// Resets the stored advert index to 0 to match the first advert requested above; the loop
		// after it passes a null listener, so each image is fetched with no callback.
		fragment.prefs.saveInt(fragment.menuAdIndexKey, 0) ;
		//缓存所有的广告图像
		for(int i = 0 ; i < fragment.menuAdList.size() ; i ++)
			ImageLoader.getInstance().loadImage(fragment.menuAdList.get(i).getImageUrl(), null) ;
	}
}
