/*
 * Shows toasts from the application context through a single instance created on first use.
 * showView reuses one Toast with a caller-supplied view. showText inflates view_toast and replaces
 * the shared Toast each time, so a later showView works on that newer toast.
 */
package com.brirefen.mengyin.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.global.BaseApplication;

public class ToastUtils {

	private static ToastUtils instance;

	Toast toast = null;
	Context context = BaseApplication.baseInstance();

	public ToastUtils() {

		toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
	}

	/**
	 * Created on first call; the constructor builds a short-duration Toast.
	 */
	public static ToastUtils getInstance() {
		if (instance == null) {
			instance = new ToastUtils();
		}

		return instance;

	}

	/**
	 * 设置view
	 */
	public void showView(View view) {

		toast.setView(view);
		toast.show();
	}
	
	public void showText(String content){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_toast, null);
		TextView text = (TextView) view.findViewById(R.id.toast_content);
		// A fresh Toast each call pairs the toast with the newly inflated view.
		toast = new Toast(context);
		toast.setView(view);
		text.setText(content);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
