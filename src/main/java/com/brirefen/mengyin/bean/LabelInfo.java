/*
 * Holds display defaults for one label in memory: a text colour, left and right background values,
 * default text and a preview value. It has no database annotations and no logic, only getters,
 * setters and a toString. The int fields read as 0 until set, and the text reads as null.
 */
package com.brirefen.mengyin.bean;

public class LabelInfo {
	int    labelColor;               //标签默认的字体颜色
	int    labelLeftBackground;	     //标签默认的背景
	/**
	 * Right-hand counterpart to labelLeftBackground; it is also an int that stays 0 until set.
	 */
	int    labelRightBackground;
	String labelDefaultText;         //默认的标签文本
	int    previewResource;          //预览资源
	
	public String getLabelDefaultText() {
		return labelDefaultText;
	}
	public void setLabelDefaultText(String labelDefaultText) {
		this.labelDefaultText = labelDefaultText;
	}
	public int getPreviewResource() {
		return previewResource;
	}
	public void setPreviewResource(int previewResource) {
		this.previewResource = previewResource;
	}
	public int getLabelColor() {
		return labelColor;
	}
	public void setLabelColor(int labelColor) {
		this.labelColor = labelColor;
	}
	public int getLabelLeftBackground() {
		return labelLeftBackground;
	}
	public void setLabelLeftBackground(int labelLeftBackground) {
		this.labelLeftBackground = labelLeftBackground;
	}
	public int getLabelRightBackground() {
		return labelRightBackground;
	}
	public void setLabelRightBackground(int labelRightBackground) {
		this.labelRightBackground = labelRightBackground;
	}
	@Override
	public String toString() {
		return "LabelInfo{labelDefaultText='" + labelDefaultText
				+ "', previewResource=" + previewResource
				+ ", labelColor=" + labelColor + ", labelLeftBackground="
				+ labelLeftBackground + ", labelRightBackground="
				+ labelRightBackground + "}";
	}
	
}
