/*
 * Routes WeChat SDK responses back to the owning WeChatShareManager. A response that follows a
 * login request goes to the auth callback; any other response is passed to dispatchResult as a
 * share result.
 */
package com.brirefen.mengyin.wxapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

class WeChatEventHandler implements IWXAPIEventHandler {

    final WeChatShareManager owner;

    WeChatEventHandler(WeChatShareManager owner) {
		super();
		this.owner = owner;
	}


	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		if (owner.authRequested) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				owner.callback.onSuccess(resp);
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				owner.callback.onCancel();
			} else {
				owner.callback.onFailure(resp.errCode);
			}
		} else {
			owner.dispatchResult(resp.errCode);
		}
		// This flag is cleared after every response, so later responses count as share results
		// until sendAuthRequest sets it again.
		owner.authRequested = false;
	}

}
