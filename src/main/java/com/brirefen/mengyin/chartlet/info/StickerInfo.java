package com.brirefen.mengyin.chartlet.info;

import android.graphics.Point;

import java.io.Serializable;

/**
 * 可动态调整属性的贴图<br>
 * locked 表示贴图是否已经锁定，不可编辑<br>
 * editable 表示贴图是否可编辑<br>
 * movable 表示贴图是否可移动
 */
public class StickerInfo extends ChartletInfo implements Serializable{
	/**
	 * Setters keep the caller's Point objects, so changing such a Point later also moves or
	 * resizes this sticker. locked here is separate from ChartletState's flag.
	 */
	Point size;
	Point position;
	boolean locked;
	boolean editable;
	boolean movable;

	public boolean isMovable() {
		return movable;
	}

	public void setMovable(boolean movable) {
		this.movable = movable;
	}
	public boolean isEditable() {
		return editable;
	}
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	public boolean isLocked() {
		return locked;
	}
	public void setLocked(boolean locked) {
		this.locked = locked;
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
