/*
 * Watermark chartlet data that WatermarkHelper turns into a bitmap. It holds the text, text size,
 * colour string, an optional font and the layout type, plus a position, a size and the fixed,
 * movable and deletable flags.
 */
package com.brirefen.mengyin.chartlet.info;

import android.graphics.Point;

import com.brirefen.mengyin.bean.WatermarkFont;

public class WatermarkInfo extends ChartletInfo{
	/**
	 * 水印贴图
	 */
	boolean fixed;
	public String text;
	/**
	 * Starts at -1 and addWatermark sets it to 0. WatermarkHelper uses it as a background resource
	 * id and skips setBackgroundResource when it is 0.
	 */
	int background = -1;
	int textSize;
	/**
	 * Parsed with Color.parseColor, for example "#FF0000"; a string it rejects makes rendering
	 * throw IllegalArgumentException.
	 */
	String textColor;
	boolean movable;
	boolean deletable;
	/**
	 * In vertical layout WatermarkHelper replaces this with a new Point, so a Point passed to
	 * setPosition is not updated in place.
	 */
	Point position;
	/**
	 * In vertical layout, x and y become the TextView's minimum width and height, so this must be
	 * set for that layout.
	 */
	Point size;
	String layoutType;//文本水印排版类型：02 竖排多行，其他为单行
	WatermarkFont font;//字体信息
	
	public boolean isFixed() {
		return fixed;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getBackground() {
		return background;
	}

	public void setBackground(int background) {
		this.background = background;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public boolean isMovable() {
		return movable;
	}

	public void setMovable(boolean movable) {
		this.movable = movable;
	}

	public boolean isDeletable() {
		return deletable;
	}

	public void setDeletable(boolean deletable) {
		this.deletable = deletable;
	}

	public Point getPosition() {
		return position;
	}

	public void setPosition(Point position) {
		this.position = position;
	}

	public Point getSize() {
		return size;
	}

	public void setSize(Point size) {
		this.size = size;
	}

	public String getLayoutType() {
		return layoutType;
	}

	public void setLayoutType(String layoutType) {
		this.layoutType = layoutType;
	}

	public WatermarkFont getFont() {
		return font;
	}

	public void setFont(WatermarkFont font) {
		this.font = font;
	}
}
