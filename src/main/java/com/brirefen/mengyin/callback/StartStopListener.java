package com.brirefen.mengyin.callback;

/**
 * Told whether an update check offers a newer version or none (also when the check fails).
 */
public interface StartStopListener
{
    void onUpdateFound();
    void onNoUpdate();
}
