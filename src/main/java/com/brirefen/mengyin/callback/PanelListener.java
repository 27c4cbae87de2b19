package com.brirefen.mengyin.callback;

/**
 * Receives a prepare event and a matching finish event.
 */
public interface PanelListener
{
    void onPrepare();
    void onFinish();
}
