package com.brirefen.mengyin.bean;

import android.graphics.Bitmap;

public class PositionContent {
	
	private String currentAddr;
	private String name;
	/**
	 * Holds the Bitmap reference itself, so the bitmap stays in memory while this object is
	 * reachable.
	 */
	private Bitmap pisPosition;

	public Bitmap getPisPosition() {
		return pisPosition;
	}

	public void setPisPosition(Bitmap pisPosition) {
		this.pisPosition = pisPosition;
	}

	public String getCurrentAddr() {
		return currentAddr;
	}

	public void setCurrentAddr(String currentAddr) {
		this.currentAddr = currentAddr;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

		

}
