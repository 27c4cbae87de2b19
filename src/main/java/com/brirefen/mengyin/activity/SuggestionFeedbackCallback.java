/*
 * Reports the result of sending feedback. Success shows a toast and closes the feedback screen;
 * failure shows a toast and clears submitted so the user can send again.
 */
package com.brirefen.mengyin.activity;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.net.ResponseListener;

class SuggestionFeedbackCallback extends ResponseListener {

    final SuggestionSubmitListener parent;

    SuggestionFeedbackCallback(SuggestionSubmitListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        parent.activity.showToastMessage(parent.activity.getString(R.string.suggestion_feedback_success));
        parent.activity.finish();
    }

    @Override
    public void onFailure(String content) {
        super.onFailure(content);
        // Without this reset, SuggestionSubmitListener would ignore every later tap.
        parent.activity.submitted = false;
        parent.activity.showToastMessage(parent.activity.getString(R.string.suggestion_feedback_fail));
    }
}
