/*
 * Handles the confirm tap of the label editing popup: it takes the plain text from the edit field,
 * writes it to the label picked by the popup's edit index, and then closes the popup.
 */
package com.brirefen.mengyin.chartlet;

import android.text.TextUtils;
import android.view.View;

import com.brirefen.mengyin.chartlet.richtext.ExpressionHelper;
import com.brirefen.mengyin.widget.CustomEditText;

class EditConfirmClickListener implements View.OnClickListener {
    final LabelPopup owner;
    final ExpressionHelper helper;
    final CustomEditText editText;

    EditConfirmClickListener(LabelPopup owner, ExpressionHelper helper, CustomEditText editText) {
        this.owner = owner;
        this.helper = helper;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        String plainText = helper.getPlainText(editText.getText());
        // Empty text leaves the label as it was, but the popup still closes.
        if (!TextUtils.isEmpty(plainText)) {
            owner.manager.labelEditor.setLabelText(owner.manager.labelInfos.get(owner.editIndex), plainText.trim());
        }
        owner.dismiss();
    }
}
