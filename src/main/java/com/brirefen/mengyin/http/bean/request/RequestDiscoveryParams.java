/*
 * Extends the advert parameters with a parameter property and a query id, reusing the inherited
 * public city and gateway fields. It has only the implicit no-argument constructor, so all four
 * values are set after construction.
 */
package com.brirefen.mengyin.http.bean.request;

public class RequestDiscoveryParams extends RequestAdvertParams {
	String paramProperty;
	/**
	 * Integer rather than int, so an unset query id stays null instead of reading as 0.
	 */
	Integer queryId;

	public String getParamProperty() {
		return paramProperty;
	}

	public void setParamProperty(String paramProperty) {
		this.paramProperty = paramProperty;
	}

	public Integer getQueryId() {
		return queryId;
	}

	public void setQueryId(Integer queryId) {
		this.queryId = queryId;
	}


	@Override
	public String toString() {
		return "RequestDiscoveryList{" +
				"city='" + city + '\'' +
				", gateway='" + gateway + '\'' +
				", paramProperty='" + paramProperty + '\'' +
				", queryId=" + queryId +
				'}';
	}
}
