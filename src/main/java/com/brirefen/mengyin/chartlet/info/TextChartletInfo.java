/*
 * Text label chartlet data: the string, a selected flag, two background resource ids and a text
 * colour. LabelHelper reads these to render the label's bitmap and switches between the two
 * backgrounds when the selection changes.
 */
package com.brirefen.mengyin.chartlet.info;

public class TextChartletInfo extends ChartletInfo{
	/**
	 * 文字贴图<br>
	 * text 表示显示的文字<br>
	 * selected 表示是否被选中<br>
	 * selectedBackground 表示选中时的背景<br>
	 * normalBackground 表示未选中时的背景
	 */
	public String text;
    boolean selected;
	/**
	 * Both backgrounds are resource ids passed to setBackgroundResource. addLabel renders with
	 * selectedBackground, and later renders choose between the two by selected.
	 */
	int selectedBackground;
	int normalBackground;
	/**
	 * Passed straight to TextView.setTextColor, so it is a packed ARGB colour int, not a resource
	 * id.
	 */
	int textColor;

	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public int getNormalBackground() {
		return normalBackground;
	}
	public void setNormalBackground(int normalBackground) {
		this.normalBackground = normalBackground;
	}
	public int getSelectedBackground() {
		return selectedBackground;
	}
	public void setSelectedBackground(int selectedBackground) {
		this.selectedBackground = selectedBackground;
	}
	public int getTextColor() {
		return textColor;
	}
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
}
