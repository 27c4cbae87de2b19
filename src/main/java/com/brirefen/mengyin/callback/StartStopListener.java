package com.brirefen.mengyin.callback;

/**
 * A listener for a start event and a matching stop event.
 */
public interface StartStopListener
{
    void onStart();
    void onStop();
}
