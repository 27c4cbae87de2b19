package com.brirefen.mengyin.callback;

/**
 * A concrete class with empty bodies, so callers override only the events they need.
 */
public class SimpleCallback
{
    public void onShow(){}
    public void onHide(){}
    public void onIndex(int idx){}
    public void onText(String text){}
}
