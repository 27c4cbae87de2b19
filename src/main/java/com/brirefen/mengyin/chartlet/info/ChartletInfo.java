/*
 * Base data for one chartlet: an id, a type, the rendered bitmap and the HSuperImageView that
 * shows it. Subclasses add kind-specific fields, and LabelHelper and WatermarkHelper fill in the
 * bitmap and type before passing the info to ChartletManager.
 */
package com.brirefen.mengyin.chartlet.info;

import android.graphics.Bitmap;

import com.brirefen.mengyin.chartlet.ChartletType;
import com.brirefen.mengyin.chartlet.HSuperImageView;

import java.io.Serializable;

/**
 * 贴图父类<br>
 */
public class ChartletInfo implements Serializable{
	private int chartletId;
	private ChartletType chartletType;
	private Bitmap chartletBitmap;
	/**
	 * LabelHelper.setLabelText, toggleLabelBackground and WatermarkHelper.updateWatermarkText
	 * dereference this view, so it has to be assigned before those calls.
	 */
	private HSuperImageView superImageView;
	
	public ChartletType getChartletType() {
		return chartletType;
	}
	public void setChartletType(ChartletType chartletType) {
		this.chartletType = chartletType;
	}
	public int getChartletId() {
		return chartletId;
	}
	public void setChartletId(int chartletId) {
		this.chartletId = chartletId;
	}
	public Bitmap getChartletBitmap() {
		return chartletBitmap;
	}
	public void setChartletBitmap(Bitmap chartletBitmap) {
		this.chartletBitmap = chartletBitmap;
	}
	public HSuperImageView getSuperImageView() {
		return superImageView;
	}
	public void setSuperImageView(HSuperImageView superImageView) {
		this.superImageView = superImageView;
	}
	@Override
	public String toString() {
		return "ChartletInfo{" +
				"chartletId=" + chartletId +
				", chartletTypes=" + chartletType +
				", chartletBitmap=" + chartletBitmap +
				", superImageView=" + superImageView +
				'}';
	}
}
