package com.brirefen.mengyin.callback;

import com.brirefen.mengyin.global.Constant;

/**
 * Receives a change of Constant.NetType, or a cancellation.
 */
public interface NetworkListener
{
    void onNetTypeChanged(Constant.NetType type);
    void onCancel();
}
