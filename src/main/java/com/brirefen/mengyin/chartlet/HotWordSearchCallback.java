/*
 * Delivers the hot words fitted after a refresh tap to the popup for display, using the flow
 * layout and edit field held by the listener that started the pass.
 */
package com.brirefen.mengyin.chartlet;

import com.brirefen.mengyin.bean.HotWordInfo;

import java.util.List;

class HotWordSearchCallback implements HotWordsCallback {
    final HotWordSearchClickListener clickListener;

    HotWordSearchCallback(HotWordSearchClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onHotWordsReady(List<HotWordInfo> sorted) {
        clickListener.owner.showHotWordTags(clickListener.flowLayout, clickListener.editText, sorted);
    }
}
