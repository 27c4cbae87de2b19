/*
 * Holds the query for watermark data: a recommendation type, a watermark type, a type parameter, a
 * user id and a query id.
 */
package com.brirefen.mengyin.http.bean.request;

public class RequestWatermarkInfo {

	private String recommendType;//推荐类型
	private String watermarkType; //表示要查询的水印类型
	/**
	 * The user id and query id are ints, so leaving them unset sends 0 rather than an absent
	 * value, unlike the Integer query id of the discovery parameters.
	 */
	private int userId;//用户ID
	private String paramProperty;//类型参数
	private int queryId;//查询ID
	public String getRecommendType() {
		return recommendType;
	}
	public void setRecommendType(String recommendType) {
		this.recommendType = recommendType;
	}
	public String getWatermarkType() {
		return watermarkType;
	}
	public void setWatermarkType(String watermarkType) {
		this.watermarkType = watermarkType;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getParamProperty() {
		return paramProperty;
	}
	public void setParamProperty(String paramProperty) {
		this.paramProperty = paramProperty;
	}
	public int getQueryId() {
		return queryId;
	}
	public void setQueryId(int queryId) {
		this.queryId = queryId;
	}

	
}
