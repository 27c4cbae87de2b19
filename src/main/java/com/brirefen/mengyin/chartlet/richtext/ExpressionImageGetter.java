/*
 * Html image loader for ExpressionHelper. It opens each img src as an asset through the owner's
 * activity and sizes the drawable to a square that scales with screen height.
 */
package com.brirefen.mengyin.chartlet.richtext;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.DensityUtils;

import java.io.IOException;
import java.io.InputStream;

class ExpressionImageGetter implements Html.ImageGetter {
	final ExpressionHelper owner;
	
	ExpressionImageGetter(ExpressionHelper owner) {
		this.owner = owner;
	}
	
	@Override
	public Drawable getDrawable(String path) {
		Drawable drawable = null;
		try (InputStream in = owner.activity.getAssets().open(path)) {
			drawable = BitmapDrawable.createFromStream(in, null);
			// The side scales heightPixels by 60/MAX_BASE_HEIGHT, is rounded, and is then reduced
			// by 5dp.
			int size = Math.round(Constant.DisplayInfo.heightPixels*60/Constant.BaseSet.MAX_BASE_HEIGHT)- DensityUtils.dipToPx(5);
			drawable.setBounds(0, 0, size, size);
        } catch (IOException e) {
        	e.printStackTrace();
        }
		return drawable;
	}
}
