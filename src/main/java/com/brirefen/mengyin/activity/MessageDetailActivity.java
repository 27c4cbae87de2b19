/*
 * Shows one stored message: the id from the launching Intent is looked up through MessageDao, and
 * the message's title, creation time and HTML body fill a text view, a date label and a WebView.
 */
package com.brirefen.mengyin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.MessageInfo;
import com.brirefen.mengyin.database.dao.MessageDao;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MessageDetailActivity extends BaseFragmentActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		
		TextView title = (TextView) findViewById(R.id.tv_message_title);
		TextView date = (TextView) findViewById(R.id.tv_message_date);
		WebView content = (WebView) findViewById(R.id.wv_message_content);
		showHeaderTitle("");
		Intent intent = getIntent();
		// Defaults to 0 when the launching Intent carries no "messageId" extra.
		int messageId = intent.getIntExtra("messageId", 0);
		MessageDao messageDao = new MessageDao();
		MessageInfo message = messageDao.findMessageById(messageId);
		title.setText(message.getTitle());
		// Formats the creation date as year-month-day followed by a 24-hour time to the second.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String datetime = dateFormat.format(message.getCreateDate());
		date.setText(datetime);
		// A transparent colour plus alpha 0 make the WebView transparent so the layout background shows
		// through.
		content.setBackgroundColor(Color.TRANSPARENT);
		content.getBackground().setAlpha(0);
		content.getSettings().setDefaultTextEncodingName("UTF-8");
		// The body is loaded as UTF-8 HTML with no base URL and no history URL.
		content.loadDataWithBaseURL(null, message.getContent(), "text/html", "UTF-8", null);
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
