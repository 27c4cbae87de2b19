/*
 * Two text callbacks, one for confirmed text and one for changed text.
 */
package com.brirefen.mengyin.callback;

public interface TextListener
{
    void onTextConfirmed(String text);
    void onTextChanged(String text);
}
