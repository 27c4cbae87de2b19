/*
 * Holds a suggestion-feedback submission: the feedback text, user id, package number, device
 * details and contact, each stored exactly as given.
 */
package com.brirefen.mengyin.http.bean.request;

/**
 * 功能描述：http请求参数：建议反馈
 */
public class RequestSuggestionFeedback {
	
	private String suggestionFeedbackContent;//反馈意见
	/**
	 * Integer, so a missing user id stays null, while the two version fields are int and read as 0
	 * when not set.
	 */
	private Integer userId;//用户ID
	/**
	 * Kept as a String here, whereas the install-details request stores its package number as an
	 * int.
	 */
	private String packageNo;//包编号
	private String phoneModel;//手机型号
	private int androidVersion;//android版本
	private int softwareVersion;
	private String contact;//联系方式
	
	/**
	 * No toString is defined, so logging this object shows the default Object text rather than its
	 * fields.
	 */
	public String getSuggestionFeedbackContent() {
		return suggestionFeedbackContent;
	}
	public void setSuggestionFeedbackContent(String suggestionFeedbackContent) {
		this.suggestionFeedbackContent = suggestionFeedbackContent;
	}
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public String getPhoneModel() {
		return phoneModel;
	}
	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}
	public String getPackageNo() {
		return packageNo;
	}
	public void setPackageNo(String packageNo) {
		this.packageNo = packageNo;
	}
	public int getAndroidVersion() {
		return androidVersion;
	}
	public void setAndroidVersion(int androidVersion) {
		this.androidVersion = androidVersion;
	}
	public int getSoftwareVersion() {
		return softwareVersion;
	}
	public void setSoftwareVersion(int softwareVersion) {
		this.softwareVersion = softwareVersion;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
}
