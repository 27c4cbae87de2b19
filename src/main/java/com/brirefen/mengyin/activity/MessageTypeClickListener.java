/*
 * Opens the message list for a tapped category. The text view's display text is passed as
 * messageTypeName, and the integer parsed from the same view's tag is passed as messageTypeId.
 */
package com.brirefen.mengyin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brirefen.mengyin.R;

/**
 * 消息分类项点击监听
 *
 */
class MessageTypeClickListener implements AdapterView.OnItemClickListener {
	final MessageTypeListActivity activity;

	MessageTypeClickListener(MessageTypeListActivity whichActivity) {
		activity = whichActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity.context,
				MessageListActivity.class);
		TextView itemView = (TextView) view
				.findViewById(R.id.tv_message_type);
		intent.putExtra("messageTypeName", itemView.getText().toString());
		// The tag's string form must parse as an integer, or Integer.valueOf throws.
		intent.putExtra("messageTypeId",
				Integer.valueOf(itemView.getTag().toString()));
		activity.startActivity(intent);
	}
}
