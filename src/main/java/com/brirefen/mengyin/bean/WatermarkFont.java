/*
 * Entity for table tb_watermark_font that describes one font by its md5, an asset-path flag and a
 * font URL; the methods only store and return these values.
 */
package com.brirefen.mengyin.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 *水印字体的类
 */
@Table(name="tb_watermark_font")
public class WatermarkFont extends EntityBase{
	
	@Column(column = "font_md5")
	private String  fontMd5;
	
	/**
	 * The column is named asset_path, unlike the assets_Path column in tb_watermark and
	 * tb_watermark_widget.
	 */
	@Column(column = "asset_path")
	private boolean  assetPath;
	
	@Column(column = "font_url")
	private String  fontUrl;

	public String getFontMd5() {
		return fontMd5;
	}

	public void setFontMd5(String fontMd5) {
		this.fontMd5 = fontMd5;
	}

	
	public boolean isAssetPath() {
		return assetPath;
	}

	public void setAssetPath(boolean assetPath) {
		this.assetPath = assetPath;
	}

	public String getFontUrl() {
		return fontUrl;
	}

	public void setFontUrl(String fontUrl) {
		this.fontUrl = fontUrl;
	}
}
