/*
 * Holds the watermark data from one response: the watermarks, their widgets, a list of watermark
 * types and the font information. Each getter returns the stored reference unchanged, so any part
 * the response omits is null.
 */
package com.brirefen.mengyin.http.bean.respond;

import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.bean.WatermarkFont;
import com.brirefen.mengyin.bean.WatermarkWidget;

import java.util.List;
import java.util.Map;

/**
 * 功能描述：水印实体
 */
public class RespondWatermarkInfo {
	private List<Watermark> watermarkList;
	private List<WatermarkWidget> watermarkWidgetList;
	/**
	 * Each type entry is a string-to-string map rather than a typed bean, so its values are looked
	 * up by key name wherever the list is read.
	 */
	private List<Map<String,String>> watermarkTypeList;
	private WatermarkFont fontInfo;

	public List<Watermark> getWatermarkList() {
		return watermarkList;
	}

	public void setWatermarkList(List<Watermark> watermarkList) {
		this.watermarkList = watermarkList;
	}

	public List<WatermarkWidget> getWatermarkWidgetList() {
		return watermarkWidgetList;
	}

	public void setWatermarkWidgetList(List<WatermarkWidget> watermarkWidgetList) {
		this.watermarkWidgetList = watermarkWidgetList;
	}

	public WatermarkFont getFontInfo() {
		return fontInfo;
	}

	public void setFontInfo(WatermarkFont fontInfo) {
		this.fontInfo = fontInfo;
	}

	public List<Map<String, String>> getWatermarkTypeList() {
		return watermarkTypeList;
	}

	public void setWatermarkTypeList(List<Map<String, String>> watermarkTypeList) {
		this.watermarkTypeList = watermarkTypeList;
	}
}
