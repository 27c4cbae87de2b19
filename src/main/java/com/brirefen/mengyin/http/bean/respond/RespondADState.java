/*
 * Holds the advert switch states returned by the server: one int flag each for SDK, menu,
 * splash-screen, circulation and discovery adverts, plus whether to show the logo. The flags are
 * plain ints stored and returned unchanged, and no meaning is given to particular values here.
 */
package com.brirefen.mengyin.http.bean.respond;

/**
 * 功能描述：广告开关情况实体
 */
public class RespondADState {
	/**
	 * Any flag the response leaves out keeps the int default of 0.
	 */
	int isSDKAdvertisement;//是否显示SDK广告
	int isMenuAd;
	int isSplashScreenAd;
	int isCirculationAd;
	int isDiscoveryAd;
	/**
	 * The logo-state response carries this same flag as a String, while here it is an int.
	 */
	int isShowLogo;//是否显示logo

	public int getIsSDKAdvertisement() {
		return isSDKAdvertisement;
	}

	public void setIsSDKAdvertisement(int isSDKAdvertisement) {
		this.isSDKAdvertisement = isSDKAdvertisement;
	}

	public int getIsMenuAd() {
		return isMenuAd;
	}

	public void setIsMenuAd(int isMenuAd) {
		this.isMenuAd = isMenuAd;
	}

	public int getIsSplashScreenAd() {
		return isSplashScreenAd;
	}

	public void setIsSplashScreenAd(int isSplashScreenAd) {
		this.isSplashScreenAd = isSplashScreenAd;
	}

	public int getIsCirculationAd() {
		return isCirculationAd;
	}

	public void setIsCirculationAd(int isCirculationAd) {
		this.isCirculationAd = isCirculationAd;
	}

	public int getIsDiscoveryAd() {
		return isDiscoveryAd;
	}

	public void setIsDiscoveryAd(int isDiscoveryAd) {
		this.isDiscoveryAd = isDiscoveryAd;
	}

	public int getIsShowLogo() {
		return isShowLogo;
	}

	public void setIsShowLogo(int isShowLogo) {
		this.isShowLogo = isShowLogo;
	}

	@Override
	public String toString() {
		return "RespondADState{" +
				"isSDKAdvertisement=" + isSDKAdvertisement +
				", isMenuAd=" + isMenuAd +
				", isSplashScreenAd=" + isSplashScreenAd +
				", isCirculationAd=" + isCirculationAd +
				", isDiscoveryAd=" + isDiscoveryAd +
				", isShowLogo=" + isShowLogo +
				'}';
	}
}
