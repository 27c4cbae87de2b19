/*
 * Receives the hot words that a measuring pass fitted into the rows and passes them, with the flow
 * layout and edit field it holds, to the popup to show as tags.
 */
package com.brirefen.mengyin.chartlet;

import android.widget.EditText;

import com.brirefen.mengyin.bean.HotWordInfo;
import com.brirefen.mengyin.widget.XCFlowLayout;

import java.util.List;

class HotWordFillCallback implements HotWordsCallback {
    final LabelPopup owner;
    final XCFlowLayout flowLayout;
    final EditText editText;

    HotWordFillCallback(LabelPopup owner, XCFlowLayout flowLayout, EditText editText) {
        this.owner = owner;
        this.flowLayout = flowLayout;
        this.editText = editText;
    }

    @Override
    public void onHotWordsReady(List<HotWordInfo> sorted) {
        owner.showHotWordTags(flowLayout, editText, sorted);
    }
}
