/*
 * Wraps one ResultVOInfo; toString embeds that object's own toString, or null when it is unset.
 */
package com.brirefen.mengyin.bean;

public class ResultState {

	private ResultVOInfo resultVO;

	public ResultVOInfo getResultVO() {
		return resultVO;
	}

	public void setResultVO(ResultVOInfo resultVO) {
		this.resultVO = resultVO;
	}

	@Override
	public String toString() {
		return "ResultState [resultVO=" + resultVO + "]";
	}


}
