/*
 * Carries the city and gateway parameters for an advert request; both fields are public as well as
 * having accessors, so callers may set them either way.
 */
package com.brirefen.mengyin.http.bean.request;

/**
 * 功能描述：广告参数
 */
public class RequestAdvertParams {
	public String city;
	public String gateway;

	/**
	 * Leaves both fields null, so values must be set afterwards through the fields or setters.
	 */
	public RequestAdvertParams() {
	}

	public RequestAdvertParams(String city, String gateway) {
		this.city = city;
		this.gateway = gateway;
	}


	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	@Override
	public String toString() {
		return "RequestAdvertParams{" +
				"city='" + city + '\'' +
				", gateway='" + gateway + '\'' +
				'}';
	}
}
