/*
 * Lets one step hand on a hot word list once it is ready.
 */
package com.brirefen.mengyin.chartlet;

import com.brirefen.mengyin.bean.HotWordInfo;

import java.util.List;

interface HotWordsCallback {
    void onHotWordsReady(List<HotWordInfo> hotWords);
}
