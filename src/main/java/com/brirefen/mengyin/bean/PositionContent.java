/*
 * Groups a current address, a name and a Bitmap in memory; each field starts null and is set on
 * its own, and the setter keeps the Bitmap reference it is given.
 */
package com.brirefen.mengyin.bean;

import android.graphics.Bitmap;

public class PositionContent {
	
	private String currentAddr;
	private String name;
	private Bitmap positionImage;

	public Bitmap getPositionImage() {
		return positionImage;
	}

	public void setPositionImage(Bitmap positionImage) {
		this.positionImage = positionImage;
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
