/*
 * Wraps one private SharedPreferences file, named by a constant, for storing and reading string,
 * boolean and int values by key. Every call reopens the same file from the application context, so
 * separate instances see the same data. Saves use commit, which writes synchronously and returns
 * whether it succeeded.
 */
package com.brirefen.mengyin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;

/*    
 *    	本类封装了Android的SharedPreferences（保存到本地的键值对）。
 *      使用：数据的保存，只需使用相应的 saveXXX 方法；数据的取回，只需使用相应的getXXX方法。
 */
    
public class PreferenceHelper {

	String fileName = Constant.FileInfo.SHARE_FILE_NAME;
	private Context context = BaseApplication.baseInstance();

	// 保存一个字符串
	public boolean saveString(String key, String value) {

		SharedPreferences sh = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sh.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	// 保存Boolean值
	public boolean saveBoolean(String key, Boolean value) {

		SharedPreferences sh = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sh.edit();
		// putBoolean takes a primitive, so a null value throws when it is unboxed.
		editor.putBoolean(key, value);
		return editor.commit();
	}

	public boolean saveInt(String key, int value) {

		SharedPreferences sh = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sh.edit();
		editor.putInt(key, value);
		return editor.commit();
	}

	public String getString(String key) {
		
		SharedPreferences sh = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// A missing key reads as "", so a stored empty string can only be told apart through
		// contains.
		return sh.getString(key, "");
	}

	public Boolean getBoolean(String key) {

		SharedPreferences sh = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return sh.getBoolean(key, false);
	}

	public int getInt(String key) {

		SharedPreferences sh = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// -1 doubles as the missing-key result; use contains to tell it from a stored -1.
		return sh.getInt(key, -1);
	}
	
	public void remove(String key) {
		
		SharedPreferences sh = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// No editor is opened when the key is absent, and the commit result is not reported.
		if (sh.contains(key)) {
			
			SharedPreferences.Editor editor = sh.edit();   
			editor.remove(key);
			editor.commit();
		}
	}
	
	public boolean contains(String key) {
		
		SharedPreferences sh = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return sh.contains(key);
	}
	
}
