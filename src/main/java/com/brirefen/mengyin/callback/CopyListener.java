package com.brirefen.mengyin.callback;

import com.brirefen.mengyin.bean.CopyInfo;

/**
 * Receives a finished copy as a CopyInfo, or the save path of a copy that failed.
 */
public interface CopyListener
{
    void onCopyFailed(String savePath);
    void onCopied(CopyInfo copyInfo);
}
