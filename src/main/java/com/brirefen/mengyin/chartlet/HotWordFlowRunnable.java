/*
 * Performs one step of fitting hot words into at most three rows of screen width. Each run takes
 * the width of the tag view just laid out, plus the margin on both sides, and adds it to the
 * current row's used width, which the popup holds. A word that doesn't fit starts a new row. When
 * a third row would begin, the collected words go to the callback and the shared row state resets.
 * Otherwise the next word is added and measuring continues.
 */
package com.brirefen.mengyin.chartlet;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirefen.mengyin.global.Constant;

import java.util.List;

class HotWordFlowRunnable implements Runnable {
    final LabelPopup owner;
    final TextView textView;
    final int margin;
    final RelativeLayout layout;
    final HotWordsCallback callback;
    final List hotWordList;

    HotWordFlowRunnable(LabelPopup owner, TextView textView, int margin,
                        RelativeLayout layout, HotWordsCallback callback, List hotWordList) {
        this.owner = owner;
        this.textView = textView;
        this.margin = margin;
        this.layout = layout;
        this.callback = callback;
        this.hotWordList = hotWordList;
    }

    @Override
    public void run() {
        // 计算要添加热词的宽度
        int newWidth = textView.getWidth() + margin + margin;

        // 判断当前位置是否可以容纳新热词，还是换行
        if (owner.rowWidth + newWidth > Constant.DisplayInfo.widthPixels) {
            // Example: on a 1080 px wide screen, rowWidth 900 plus a 200 px tag gives 1100, so a
            // new row starts.
            owner.rowIndex++;
            owner.rowWidth = 0;
        }

        if (owner.rowIndex == 3) { // 可以填入3行热词时，返回继续填写
            layout.removeAllViews(); // 清空预先填写的热词
            callback.onHotWordsReady(owner.sortedHotWords);
            owner.sortedHotWords.clear();
            // 恢复状态
            owner.rowIndex = 0;
            owner.rowWidth = 0;
        } else { // 否则，继续获取热词填写
            // 添加到已排序列表，取完一轮后重置currentIndex并重新排序热词
            ((List) owner.sortedHotWords).add(hotWordList.get(owner.currentIndex));
            owner.currentIndex++;
            // After the last word the index wraps to 0, so words repeat when the list is too short
            // to fill three rows.
            if (owner.currentIndex >= hotWordList.size()) {
                owner.currentIndex = 0;
                owner.hotWords = owner.sortHotWords(owner.hotWords);
            }
            // 修改当前行已使用宽度
            owner.rowWidth += newWidth;
            // 填充热词
            owner.measureHotWords(hotWordList, layout, callback);
        }
    }
}
