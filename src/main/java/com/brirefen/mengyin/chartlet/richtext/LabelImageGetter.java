/*
 * Html image loader for LabelHelper. It opens each img src as an asset through the owner's
 * activity and bounds it to a fixed 20dp square, whatever the image's pixel size.
 */
package com.brirefen.mengyin.chartlet.richtext;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.brirefen.mengyin.util.DensityUtils;

import java.io.IOException;
import java.io.InputStream;

class LabelImageGetter implements Html.ImageGetter {
	final LabelHelper owner;
	
	LabelImageGetter(LabelHelper owner) {
		this.owner = owner;
	}
	
	@Override
	public Drawable getDrawable(String path) {
		Drawable drawable = null;
		try (InputStream in = owner.activity.getAssets().open(path)) {
			drawable = BitmapDrawable.createFromStream(in, null);
			int size = DensityUtils.dipToPx(20);
			drawable.setBounds(0, 0, size, size);
        } catch (IOException e) {
        	e.printStackTrace();
        }
		return drawable;
	}
}
