/*
 * Asks the user to confirm clearing one whole watermark type before anything is deleted. The clear
 * icon built in WatermarkCommonAdapter owns this listener. A tap builds a CustomDialog from the
 * user_choose_dialog layout and fills in its message. It then wires the dialog's confirm button to
 * a ConfirmClearClickListener and its cancel button to a CancelDialogClickListener, and shows it.
 */
package com.brirefen.mengyin.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.util.CustomDialog;

/**
 * 清空类型按钮监听
 */
class ClearWatermarkClickListener implements View.OnClickListener {

    final WatermarkCommonAdapter adapter;

    /**
     * Used only to build the prompt text; the deletion itself uses the tapped view's tag instead.
     */
    String typeName;	// 水印类别名

    public ClearWatermarkClickListener(WatermarkCommonAdapter adapter, String typeName) {
        this.adapter = adapter;
        this.typeName = typeName;
    }

    @Override
    public void onClick(View v) {
        // 获取水印类别
        final String title = v.getTag().toString();

        // 询问用户是否确认清空
        final CustomDialog dialog = new CustomDialog(adapter.activity, R.layout.user_choose_dialog);

        // The dialog has to be constructed before findView can reach its children, so every lookup
        // below depends on the line above.
        final TextView contentView = (TextView) dialog.findView(R.id.tv_user_choose_dialog_content);
        contentView.setTextSize(14.0f);
        contentView.setText("确定要清空“" + typeName + "”的整组水印吗？");

        // 确定清空
        final Button sureView = (Button)dialog.findView(R.id.btn_user_choose_dialog_sure);
        // The confirm listener gets both the type title and the dialog so it can delete that
        // type's watermarks and then close the dialog itself.
        sureView.setOnClickListener(new ConfirmClearClickListener(this, title, dialog));

        // 取消清空
        Button cancelView = (Button)dialog.findView(R.id.btn_choose_dialog_cancel);
        cancelView.setOnClickListener(new CancelDialogClickListener(this, dialog));

        // Shown only after both buttons have listeners, so a tap is never lost.
        dialog.show();
    }

}
