/*
 * Feedback screen with a content field and a contact field. The header's send button is wired to a
 * SuggestionSubmitListener built with this activity, and the submitted flag starts false.
 */
package com.brirefen.mengyin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.widget.ClickCallback;

/**
 * 意见反馈页
 *
 */
public class SuggestionFeedbackActivity extends BaseFragmentActivity {
	EditText contentEditText;
	EditText contactEditText;
	boolean submitted = false;
	
	/**
	 * Built during field initialisation, before onCreate runs, so it already exists when the
	 * header is set up.
	 */
	public ClickCallback submitListener = new SuggestionSubmitListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion_feedback);
		contentEditText = (EditText) findViewById(R.id.et_suggestion_feedback);
		contactEditText = (EditText) findViewById(R.id.et_contact_way);
		showHeaderWithTextButton(
				getString(R.string.personal_center_menu_feedback),
				getString(R.string.send), submitListener);
	}

	@Override
	public Activity getActivity() {
		return SuggestionFeedbackActivity.this;
	}
}
