/*
 * Status part of a server reply, filled in by Gson. Callers compare resultCode with 200 before
 * using resultObj.
 */
package com.brirefen.mengyin.bean;

/**
 * 服务端返回的结果状态：resultCode为"200"表示成功
 */
public class ResultVOInfo {
	private String resultCode;
	/**
	 * Declared Integer so that Gson gives an Integer (user id, or 1 for "new material"), which the
	 * callers cast to.
	 */
	private Integer resultObj;

	public String getResultCode() {
		return resultCode;
	}

	public Integer getResultObj() {
		return resultObj;
	}

	@Override
	public String toString() {
		return "ResultVOInfo [resultCode=" + resultCode + ", resultObj=" + resultObj + "]";
	}
}
