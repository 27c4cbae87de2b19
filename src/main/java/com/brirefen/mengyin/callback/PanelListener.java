package com.brirefen.mengyin.callback;

/**
 * Told after a load-more request whether another page came or the list has reached its end.
 */
public interface PanelListener
{
    void onPageLoaded();
    void onAllLoaded();
}
