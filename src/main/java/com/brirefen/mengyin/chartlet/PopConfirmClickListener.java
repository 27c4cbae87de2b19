/*
 * Closes the text popup on confirm and then passes the field's full text to the popup's listener,
 * if one is set.
 */
package com.brirefen.mengyin.chartlet;

import android.view.View;

import com.brirefen.mengyin.widget.CustomEditText;

class PopConfirmClickListener implements View.OnClickListener {
    final EditTextPop pop;
    final CustomEditText editText;

    PopConfirmClickListener(EditTextPop pop, CustomEditText editText) {
        this.pop = pop;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the listener runs after the popup is already closed.
        pop.dismiss();
        if (pop.listener != null) {
            pop.listener.onTextConfirmed(editText.getText().toString());
        }
    }
}
