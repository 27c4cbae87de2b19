// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share.IWeiboHandler): receives a share's answer.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse response);
	}
}
