// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelbase.BaseResp): WeChat's answer and its codes.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public int errCode;

	/**
	 * Lacks WeChat's other codes, such as ERR_COMM.
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}
}
