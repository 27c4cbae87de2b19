/*
 * Applies text typed in the label editor to an on-image label view, resizing the view before the
 * text is set. Longer text in an expandable label grows its height upward, with its bottom kept on
 * the watermark layout's bottom. Any other change is recentered horizontally by a
 * CenterLayoutListener on the next layout pass. The keyboard listener for the edited view is
 * removed on every call.
 */
package com.brirefen.mengyin.activity;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirefen.mengyin.callback.TextListener;

/**
 * description:编辑界面编辑标签框事件监听
 */
class LabelEditCallback implements TextListener {
    final EditActivity activity;
    final View view;
    final TextView textView;
    final boolean expandable;

    LabelEditCallback(EditActivity activity, View view, TextView textView, boolean expandable) {
        this.activity = activity;
        this.view = view;
        this.textView = textView;
        this.expandable = expandable;
    }

    @Override
    public void onTextChanged(String editViewString) {
        activity.removeOnSoftKeyBoardVisibleListener(view);
        // Empty text, or text equal to the current text, leaves the label untouched.
        if (!TextUtils.isEmpty(editViewString)
                && !textView.getText().toString().equals(editViewString)) {
            //新字符串长度
            int len = editViewString.length();
            //当前字符串长度
            int currentLen = textView.getText().toString().length();
            if (expandable && len > currentLen) {
                // The bounds measure the first character at the label's own text size.
                Paint paint = new Paint();
                paint.setTextSize(textView.getTextSize());
                Rect rect = new Rect();
                //计算指定字符串一个字符所占高度(以像素为单位)
                paint.getTextBounds(editViewString, 0, 1, rect);
                //获取编辑文本框当前高度
                int currentHeight = textView.getHeight();
                // New height is the old height times 1.5 plus one glyph height per added
                // character: 40px, a 20px glyph and 3 to 5 characters give 40 + 20 + 40 = 100.
                currentHeight += currentHeight / 2;

                currentHeight += rect.height() * (len - currentLen);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                // The top margin is the container height minus the new height, which keeps the
                // label's bottom on the container's bottom.
                layoutParams.topMargin = activity.watermarkLayout.getHeight() - currentHeight;
                layoutParams.height = currentHeight;
                textView.setLayoutParams(layoutParams);
            } else {
                //居中前拿到全局的布局监听
                ViewTreeObserver vto = textView.getViewTreeObserver();
                // The listener is added before setText, so the layout pass that the text change
                // triggers runs the centering with the new width.
                vto.addOnGlobalLayoutListener(new CenterLayoutListener(this));
            }

            textView.setText(editViewString);
        }
    }

    @Override
    public void onTextConfirmed(String editViewString) {
        //此处不用实现逻辑
    }
}
