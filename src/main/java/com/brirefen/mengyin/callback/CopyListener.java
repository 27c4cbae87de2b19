package com.brirefen.mengyin.callback;

import com.brirefen.mengyin.bean.CopyInfo;

/**
 * Receives copied content either as plain text or as a CopyInfo.
 */
public interface CopyListener
{
    void onCopyText(String text);
    void onCopied(CopyInfo copyInfo);
}
