package com.brirefen.mengyin.chartlet.info;

import android.graphics.Point;

import java.io.Serializable;

/**
 * 可动态调整属性的贴图<br>
 * scalable 表示贴图是否可缩放<br>
 * deletable 表示贴图是否可删除<br>
 * movable 表示贴图是否可移动
 */
public class StickerInfo extends ChartletInfo implements Serializable{
	/**
	 * Setters keep the caller's Point objects, so changing such a Point later also moves or
	 * resizes this sticker.
	 */
	Point size;
	Point position;
	boolean scalable;
	boolean deletable;
	boolean movable;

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
	public boolean isScalable() {
		return scalable;
	}
	public void setScalable(boolean scalable) {
		this.scalable = scalable;
	}
	public Point getSize() {
		return size;
	}
	public void setSize(Point size) {
		this.size = size;
	}
	public Point getPosition() {
		return position;
	}
	public void setPosition(Point position) {
		this.position = position;
	}
}
