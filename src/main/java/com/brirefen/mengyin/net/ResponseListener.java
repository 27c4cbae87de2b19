/*
 * Base for request callbacks that carries the request URL; onSuccess and onFailure do nothing by
 * default, and onServerError only logs the code.
 */
package com.brirefen.mengyin.net;

import com.lidroid.xutils.util.LogUtils;

public abstract class ResponseListener {

    String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void onSuccess(String response) {

    }

    public void onFailure(String msg) {
    }

    public void onServerError(String resultCode) {
        LogUtils.e("服务端返回异常code:" + resultCode);
    }
}
