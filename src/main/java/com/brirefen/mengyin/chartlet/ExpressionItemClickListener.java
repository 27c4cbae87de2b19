/*
 * Inserts an expression span into the edit field when an item in the expression grid is tapped;
 * the item's position picks which expression the helper builds.
 */
package com.brirefen.mengyin.chartlet;

import android.view.View;
import android.widget.AdapterView;

import com.brirefen.mengyin.chartlet.richtext.ExpressionHelper;
import com.brirefen.mengyin.widget.CustomEditText;

class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
    final LabelPopup owner;
    final ExpressionHelper helper;
    final CustomEditText editText;

    ExpressionItemClickListener(LabelPopup owner, ExpressionHelper helper, CustomEditText editText) {
        this.owner = owner;
        this.helper = helper;
        this.editText = editText;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CharSequence expressionSpan = helper.createExpressionSpan(position, true);
        // A null span leaves the text untouched.
        if (expressionSpan != null) {
            // The span goes in at the selection start, so if a range is selected the span lands
            // before it and the selected text stays.
            int selectionStart = editText.getSelectionStart();
            editText.getText().insert(selectionStart, expressionSpan);
        }
    }
}
