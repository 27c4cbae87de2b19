/*
 * Callback whose four hooks all do nothing, so callers override only what they need.
 */
package com.brirefen.mengyin.callback;

public class SimpleCallback
{
    public void onSuccess(){}
    public void onFailure(){}
    public void onProgress(int percent){}
    public void onSaved(String path){}
}
