/*
 * Refreshes the place list on every edit of the search box. It clears the current results; for
 * empty text it restarts the keyword search from index 0. Otherwise it offers the trimmed typed
 * text as the first row and asks the suggestion search for matches in the app's current city.
 */
package com.brirefen.mengyin.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.brirefen.mengyin.R;

class SearchTextWatcher implements TextWatcher {

    final PositionActivity activity;

    SearchTextWatcher(PositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.searchEditText.refreshDrawables();
        // removeAll with the list itself empties it, and the adapter is notified before any new
        // rows are added.
        activity.contents.removeAll(activity.contents);
        activity.adapter.notifyDataSetChanged();
        if (s.length() <= 0) {
            activity.keywordIndex = 0;
            activity.searchNextKeyword();
        } else {
            activity.addItem(activity.searchEditText.getText().toString().trim(), activity.getString(R.string.use_this_text_as_site_release),
                    activity.fixedIcon);
            if (activity.suggestionSearch != null) {
                // An IllegalStateException from the suggestion request is swallowed, leaving only
                // the typed-text row in the list.
                try {
                    activity.suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(activity.searchEditText.getText()
                            .toString()).city(activity.app.getCity()));
                } catch (IllegalStateException ignored) {
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
