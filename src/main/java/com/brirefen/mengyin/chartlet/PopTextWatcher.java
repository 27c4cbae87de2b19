/*
 * Reports each edit in the popup's field to the popup's listener, if one is set, and then
 * refreshes the field's drawables.
 */
package com.brirefen.mengyin.chartlet;

import android.text.Editable;
import android.text.TextWatcher;

import com.brirefen.mengyin.widget.CustomEditText;

class PopTextWatcher implements TextWatcher {
    final EditTextPop pop;
    final CustomEditText editText;

    PopTextWatcher(EditTextPop pop, CustomEditText editText) {
        this.pop = pop;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field rather than the changed range, so the listener gets the full
        // content every time.
        String content = editText.getText().toString();
        if (pop.listener != null) {
            pop.listener.onTextChanged(content);
        }
        editText.updateDrawables();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
