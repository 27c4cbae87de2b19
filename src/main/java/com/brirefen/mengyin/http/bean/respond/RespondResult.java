/*
 * Wraps the single result object of an HTTP request; it is null until set, and toString prints it
 * under the label ClientLoginInfo.
 */
package com.brirefen.mengyin.http.bean.respond;

import com.brirefen.mengyin.bean.ResultVOInfo;

/**
 * 功能描述：http请求结果实体
 */
public class RespondResult {

	private ResultVOInfo resultVO;
	
	public ResultVOInfo getResultVO() {
		return resultVO;
	}


	public void setResultVO(ResultVOInfo resultVO) {
		this.resultVO = resultVO;
	}


	@Override
	public String toString() {
		return "ClientLoginInfo [resultVO=" + resultVO + "]";
	}
}
