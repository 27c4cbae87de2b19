/*
 * Builds emoticon spans from image files in the "expression" asset folder and converts between
 * Editable text and HTML. The constructor lists the files once. createExpressionSpan wraps one
 * listed path in an img tag, and Html.fromHtml loads the image through ExpressionImageGetter.
 */
package com.brirefen.mengyin.chartlet.richtext;

import android.app.Activity;
import android.text.Editable;
import android.text.Html;
import android.text.Html.ImageGetter;

import com.brirefen.mengyin.util.FileUtils;

import java.io.File;

public class ExpressionHelper {

	Activity activity;
	String[] expressions = null;
	int imageSize = 18;
	int columnCount = 2;
	
	public ExpressionHelper(Activity activity) {
		this.activity = activity;
		expressions = listExpressionFiles();
	}
	
	public String[] listExpressionFiles() {
		String[] files = FileUtils.listAssets("expression");
		for (int i = 0; i < files.length; i++) {
			// Keeps only the file name and adds the folder prefix, so "sub/a.png" becomes
			// "expression/a.png", a path relative to the assets root.
			files[i] = "expression/" + new File(files[i]).getName();
		}
		return files;
	}
	
	public String stripTags(String text) {
		// Removes every tag except those beginning with br or img, so "<p>hi<br></p>" becomes
		// "hi<br>".
		return text.replaceAll("<(?!br|img)[^>]+>", "").trim();
	}

	public String getPlainText(Editable edit) {
		return stripTags(Html.toHtml(edit));
	}
	
	public CharSequence createExpressionSpan(int index, boolean isHtml) {
		CharSequence span = null;
		ImageGetter imgGetter = (isHtml ? createImageGetter() : null);
		if (expressions != null) {
			// index must lie within expressions. With isHtml false no getter is passed, so the
			// image is not loaded.
			span = Html.fromHtml("<img src='" + expressions[index] + "'/>", imgGetter, null);
		}
		return span;
	}

	private ImageGetter createImageGetter() {
		return new ExpressionImageGetter(this);
	}
	
	public CharSequence parseHtml(String html) {
		return Html.fromHtml(html, createImageGetter(), null);
	}

}
