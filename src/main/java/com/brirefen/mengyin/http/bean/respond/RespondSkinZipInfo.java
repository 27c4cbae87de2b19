/*
 * Holds the address of a skin zip archive returned by the server, as a plain string stored and
 * returned unchanged.
 */
package com.brirefen.mengyin.http.bean.respond;

public class RespondSkinZipInfo {
	String skinZipUrl;

	public String getSkinZipUrl() {
		return skinZipUrl;
	}

	public void setSkinZipUrl(String skinZipUrl) {
		this.skinZipUrl = skinZipUrl;
	}

	@Override
	public String toString() {
		return "RespondSkinZipInfo{" +
				"skinZipUrl='" + skinZipUrl + '\'' +
				'}';
	}
}
