/*
 * Deletes the current user's watermarks of one type when the confirm-clear dialog's sure button is
 * tapped. The watermarks are read through WatermarkDao and deleted by id for the stored userId.
 * After a successful delete, the owning adapter's callback is told, and the dialog is dismissed in
 * every case.
 */
package com.brirefen.mengyin.adapter;

import android.view.View;

import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.database.dao.WatermarkDao;
import com.brirefen.mengyin.util.CustomDialog;
import com.brirefen.mengyin.util.PreferenceHelper;

import java.util.List;

/**
 * 确定清空按钮监听
 */
class ConfirmClearClickListener implements View.OnClickListener {

    final ClearWatermarkClickListener parentListener;
    final String typeName;
    final CustomDialog dialog;

    ConfirmClearClickListener(ClearWatermarkClickListener parentListener, String typeName, CustomDialog dialog) {
        this.parentListener = parentListener;
        this.typeName = typeName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 获取该类别下的用户水印并删除
        List<Watermark> list = new WatermarkDao().findWatermarksByType(typeName, false);
        if (list != null && !list.isEmpty()) {

            // The two arrays are filled in the same order, so watermarks[i] always has the id
            // watermarkIds[i]; for example, three found watermarks give two arrays of length 3.
            Watermark[] watermarks = new Watermark[list.size()];
            int[] watermarkIds = new int[list.size()];
            int index = 0;
            for (Watermark watermark : list) {
                watermarks[index] = watermark;
                watermarkIds[index] = watermark.getWatermarkId();
                index++;
            }

            // The delete runs for the user id kept in preferences, so the same type name under
            // another user is not touched.
            boolean isDeleted = new WatermarkDao().deleteWidgets(watermarkIds, new PreferenceHelper().getInt("userId"));

            // Listeners hear nothing when the delete fails, so the UI stays as it was.
            if (isDeleted) {
                // The adapter's own type is reported first, then the change code 2 together with
                // the removed watermark objects.
                parentListener.adapter.loadCallback.onPositionSelected(parentListener.adapter.type);
                parentListener.adapter.loadCallback.onWatermarksChanged(2, watermarks);
            }
        }

        // 关闭对话框
        dialog.getDialog().dismiss();
    }

}
