/*
 * Caches the unread dot, title and date views of one message row, read back from the view tag on
 * reuse.
 */
package com.brirefen.mengyin.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * MessageListAdapter适配器类的ViewHolder类
 */
class MessageViewHolder
{
	ImageView readIcon;
	TextView titleView;
	TextView dateView;
	final MessageListAdapter adapter;
	
	MessageViewHolder(MessageListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
