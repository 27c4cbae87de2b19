/*
 * Turns messages from chartlet views into calls on the owning ChartletManager. msg.obj carries the
 * ChartletType and arg1 the chartlet id, and each known what code maps to one manager method.
 * Unknown codes fall through the switch and are ignored.
 */
package com.brirefen.mengyin.chartlet;

import android.os.Handler;
import android.os.Message;

import com.brirefen.mengyin.global.Constant;

/**
 * Handler for receiving messages from hosted
 * {@code HSuperImageView} controls.
 */
class ChartletHandler extends Handler {
    final ChartletManager owner;

    ChartletHandler(ChartletManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast runs before the switch, so every message arriving here must carry a
        // ChartletType or null in obj, whatever its what code.
        ChartletType type = (ChartletType) msg.obj;
        switch (msg.what) {
            // 选中指定贴图
            case Constant.Handler.chartletSelected:
                owner.updateSelection(type, msg.arg1);
                return;
            // 删除贴图
            case Constant.Handler.chartletDeleted:
                owner.removeChartlet(type, msg.arg1);
                return;
            // 取消所有选中
            case Constant.Handler.chartletUnSelected:
                // -1 never matches a chartlet id, because ids start at 1 in ChartletManager, so
                // every border is hidden.
                owner.updateSelection(type, -1);
                return;
            // 单击贴图
            case Constant.Handler.chartletClicked:
                owner.onChartletClicked(type, msg.arg1);
                return;
            // 切换标签背景
            case Constant.Handler.chartletFlip:
                owner.toggleLabelBackground(type, msg.arg1);
                return;
            // Handled the same as chartletFlip.
            case Constant.Handler.chartletTopRightFlip:
                owner.toggleLabelBackground(type, msg.arg1);
                return;
        }
    }
}
