/*
 * Holds the logo display switch as a String, stored and returned unchanged; the advert-state
 * response carries the same flag as an int.
 */
package com.brirefen.mengyin.http.bean.respond;

/**
 * 功能描述：Logo显示状态实体
 */
public class RespondLogoState {
	private String isShowLogo ;

	public String getIsShowLogo() {
		return isShowLogo;
	}

	public void setIsShowLogo(String isShowLogo) {
		this.isShowLogo = isShowLogo;
	}

	@Override
	public String toString() {
		return "RespondLogoState [isShowLogo=" + isShowLogo + "]";
	}
}
