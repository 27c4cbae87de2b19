/*
 * Holds one watermark advert in memory: an int id, a type string, image and outline URL strings
 * and an app id. Only appId is a boxed Integer, so it can be null and must be checked before
 * unboxing. The class has no database annotations.
 */
package com.brirefen.mengyin.bean;

//水印的广告
public class WatermarkAdvert {
	private int     watermarkAdvertId;
	private String  watermarkAdvertType;
	private String  imageUrl;
	private String  outlineUrl;
	private Integer appId;
	public int getWatermarkAdvertId() {
		return watermarkAdvertId;
	}
	public void setWatermarkAdvertId(int watermarkAdvertId) {
		this.watermarkAdvertId = watermarkAdvertId;
	}
	public String getWatermarkAdvertType() {
		return watermarkAdvertType;
	}
	public void setWatermarkAdvertType(String watermarkAdvertType) {
		this.watermarkAdvertType = watermarkAdvertType;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getOutlineUrl() {
		return outlineUrl;
	}
	public void setOutlineUrl(String outlineUrl) {
		this.outlineUrl = outlineUrl;
	}
	public Integer getAppId() {
		return appId;
	}
	public void setAppId(Integer appId) {
		this.appId = appId;
	}
	
}
