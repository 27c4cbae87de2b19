package com.brirefen.mengyin.callback;

/**
 * Receives the app going to the background and coming back to the foreground.
 */
public interface ToggleListener
{
    void onBackground();
    void onForeground();
}
