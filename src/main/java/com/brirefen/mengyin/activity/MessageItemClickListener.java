/*
 * When a message row is tapped, its unread marker is cleared, the message is marked read in the
 * database and the detail screen opens. The message id comes from the tag on the row's read-hint
 * image, and the tag's string form must parse as an integer or Integer.valueOf throws
 * NumberFormatException.
 */
package com.brirefen.mengyin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.database.dao.MessageDao;

/**
 * 消息项点击监听
 *
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final MessageListActivity activity;

	MessageItemClickListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ImageView itemView = (ImageView) view.findViewById(R.id.iv_read_hint);
		itemView.setBackgroundResource(android.R.color.transparent);
		new MessageDao().markMessageAsRead(Integer.valueOf(itemView.getTag()
				.toString()));
		Intent intent = new Intent(activity.context,
				MessageDetailActivity.class);
		intent.putExtra("messageId",
				Integer.valueOf(itemView.getTag().toString()));
		activity.startActivity(intent);
	}
}
