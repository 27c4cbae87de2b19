/*
 * Caches the icon, name and unread-count views of one message type row, read back from the view
 * tag on reuse.
 */
package com.brirefen.mengyin.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * MessageTypeAdapter适配器的ViewHolder类
 */
class MessageTypeViewHolder
{
	ImageView icon;
	TextView nameView;
	TextView hintView;
	final MessageTypeAdapter adapter;
	
	MessageTypeViewHolder(MessageTypeAdapter adapter)
	{
		this.adapter = adapter;
	}
}
