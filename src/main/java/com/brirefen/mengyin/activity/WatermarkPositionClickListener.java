package com.brirefen.mengyin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brirefen.mengyin.bean.WatermarkWidget;
import com.brirefen.mengyin.global.Constant;

class WatermarkPositionClickListener implements View.OnClickListener {
    final EditActivity activity;
    final boolean isLocation;
    final TextView textView;
    final WatermarkWidget widget;

    WatermarkPositionClickListener(EditActivity activity, boolean isLocation, TextView textView, WatermarkWidget widget) {
        this.activity = activity;
        this.isLocation = isLocation;
        this.textView = textView;
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        // Location widgets open PositionActivity with the current text and request code 0. Other
        // widgets open the text editor, vertical flag set when the orientation is "02".
        if (isLocation) {
            Intent intent = new Intent(activity, PositionActivity.class);
            intent.putExtra("locationTag", textView.getText().toString());
            activity.startActivityForResult(intent, Constant.ActivityReqAndRes.reqFixedPositionCode);
        } else {
            activity.showTextEditor(textView, "02".equals(widget.getTextOrientation()));
        }
    }
}
