/*
 * Replaces the edit field's text with the tapped word and puts the cursor at its end.
 */
package com.brirefen.mengyin.chartlet;

import android.view.View;
import android.widget.EditText;

class TextInsertClickListener implements View.OnClickListener {
    final LabelPopup owner;
    String text;
    EditText editor;

    public TextInsertClickListener(LabelPopup owner, String text, EditText editor) {
        this.owner = owner;
        this.text = text;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.setText(this.text);
        // With the cursor after the word, typing continues from the end of it.
        editor.setSelection(text.length());
    }
}
