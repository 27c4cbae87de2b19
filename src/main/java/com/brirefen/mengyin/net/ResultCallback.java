/*
 * Turns an xUtils string response into ResponseListener calls. onSuccess hands the body to
 * parseResponse, which rejects an empty body, parses a ResultState with the shared Gson and passes
 * it to dispatchResult. Code "200" reaches the listener's onSuccess with the raw text; other codes
 * reach onServerError, then onFailure. Transport failures, empty bodies and parse errors reach
 * onFailure with a message naming the URL.
 */
package com.brirefen.mengyin.net;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.bean.ResultState;
import com.brirefen.mengyin.bean.ResultVOInfo;
import com.brirefen.mengyin.global.Constant;

public class ResultCallback extends RequestCallBack<String> {

    ResponseListener listener;

    public ResultCallback(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }

    /**
     * Only the listener receives the failure; with a null listener nothing is logged either.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        if (listener != null) {
            String errorMsg = "错误原因:发送失败\n请求的链接:[" + listener.getUrl() + "]" + "\n异常为:" + msg;
            LogUtils.e(errorMsg);
            listener.onFailure(errorMsg);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        parseResponse(responseInfo.result);
    }

    private void parseResponse(String result) {
        if (TextUtils.isEmpty(result)) {
            // Falls back to an empty URL so the message can still be built without a listener.
            String url = listener == null ? "" : listener.getUrl();
            String errorMsg = "错误原因:收到服务器原始数据为空\n请求的链接：[" + url + "]";
            LogUtils.e(errorMsg);

            if (listener != null)
                listener.onFailure(errorMsg);

            reportError("1002003", "收到服务器原始数据为空:", "请求的链接:\n" + url);
        } else {
            try {
                ResultState resultState = Constant.gson.fromJson(result, ResultState.class);
                dispatchResult(resultState, result);
            } catch (Exception e) {
                String url = "";
                if (listener != null) {
                    String errorMsg = "错误原因:收到结果状态json解析异常\n请求的链接：[" + listener.getUrl() + "]" + "\n异常为:" + e.getMessage();
                    LogUtils.e(errorMsg);
                    listener.onFailure(errorMsg);
                    url = listener.getUrl();
                }
                reportError("3002001", "收到结果状态json解析异常:", "请求的链接：\n" + url + "\n请求回复的原始数据:\n" + result + "\n异常信息:\n" + e.getMessage());
            }
        }
    }

    private void dispatchResult(ResultState resultState, String result) {
        if (resultState != null) {
            ResultVOInfo resultVOInfo = resultState.getResultVO();
            // A missing result object, an empty code or a null listener ends the call without any
            // callback.
            if (resultVOInfo != null && !TextUtils.isEmpty(resultVOInfo.getResultCode()) && listener != null) {
                LogUtils.i("解析状态结果：" + resultVOInfo.toString());
                if ("200".equals(resultVOInfo.getResultCode())) {
                    listener.onSuccess(result);
                } else {
                    // onServerError comes first with the raw code, then onFailure with a fixed
                    // message.
                    listener.onServerError(resultVOInfo.getResultCode());
                    listener.onFailure("收到服务器结果异常");
                    // Only code 1001001 is also passed to reportError, with the URL and the raw
                    // reply.
                    if ("1001001".equals(resultVOInfo.getResultCode())) {
                        reportError("1001001", "收到服务器结果异常:", "请求的链接：\n" + listener.getUrl() + "\n请求回复的原始数据\n" + result);
                    }
                }
            }
        }
    }

    private void reportError(String resultCode, String detail, String content) {
    }
}
