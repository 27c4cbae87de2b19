/*
 * Handles a tap that refills the hot word area by starting a new measuring pass over the popup's
 * current hot words, with the result shown through a search callback.
 */
package com.brirefen.mengyin.chartlet;

import android.view.View;
import android.widget.RelativeLayout;

import com.brirefen.mengyin.widget.CustomEditText;
import com.brirefen.mengyin.widget.XCFlowLayout;

class HotWordSearchClickListener implements View.OnClickListener {
    final LabelPopup owner;
    final RelativeLayout layout;
    final XCFlowLayout flowLayout;
    final CustomEditText editText;

    HotWordSearchClickListener(LabelPopup owner, RelativeLayout layout, XCFlowLayout flowLayout, CustomEditText editText) {
        this.owner = owner;
        this.layout = layout;
        this.flowLayout = flowLayout;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly are ignored, and so is a null or empty word list, so no pass
        // starts.
        if (!owner.isClickTooFrequent() && owner.hotWords != null && !owner.hotWords.isEmpty()) {
            owner.measureHotWords(owner.hotWords, layout, new HotWordSearchCallback(this));
        }
    }
}
