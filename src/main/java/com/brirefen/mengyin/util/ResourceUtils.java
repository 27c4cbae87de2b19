/*
 * Resolves an "id" resource by name in the app's own package at runtime. getIdentifier returns 0
 * when no such id exists.
 */
package com.brirefen.mengyin.util;

import android.content.Context;

import com.brirefen.mengyin.global.BaseApplication;

public class ResourceUtils {
	
	public static Context appContext = BaseApplication.baseInstance();
	
	/**
	 * 获取id
	 */
	public static int getResourceId(String name){
		return appContext.getResources().getIdentifier(name, "id",appContext.getPackageName());
	}

}
