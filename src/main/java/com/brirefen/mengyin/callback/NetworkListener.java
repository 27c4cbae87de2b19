package com.brirefen.mengyin.callback;

import com.brirefen.mengyin.global.Constant;

/**
 * Receives a change of Constant.NetType, or the loss of the connection.
 */
public interface NetworkListener
{
    void onNetTypeChanged(Constant.NetType type);
    void onDisconnected();
}
