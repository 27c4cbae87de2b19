package com.brirefen.mengyin.callback;

/**
 * Receives an enter event and a matching exit event.
 */
public interface ToggleListener
{
    void onEnter();
    void onExit();
}
