/*
 * Lists the stored messages of a single message type. The list is loaded from MessageDao when the
 * adapter is built and is reloaded each time notifyDataSetChanged is called, so callers refresh
 * the rows by notifying rather than by passing new data. Each row shows an unread dot, the title
 * and a date shown relative to today.
 */
package com.brirefen.mengyin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.MessageInfo;
import com.brirefen.mengyin.database.dao.MessageDao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息列表适配器类，此类一般用于消息列表.
 */
public class MessageListAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * Kept so each refresh queries the same type the adapter was created for.
	 */
	private int messageTypeId;
	private List<MessageInfo> messages;
	
	public MessageListAdapter(Context context, int messageTypeId)
	{
		this.context = context;
		this.messageTypeId = messageTypeId;
		this.messages = new MessageDao().findMessagesByType(messageTypeId);
	}

	@Override
	public int getCount()
	{
		return this.messages != null ? this.messages.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return this.messages != null ? this.messages.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MessageViewHolder viewHolder = null;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_message_list, null);
			viewHolder = new MessageViewHolder(this);
			viewHolder.readIcon = (ImageView) convertView.findViewById(R.id.iv_read_hint);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_message_title);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_message_date);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (MessageViewHolder) convertView.getTag();
		}
		MessageInfo info = this.messages.get(position);
		viewHolder.readIcon.setBackgroundResource(info.isRead() ? android.R.color.transparent : R.drawable.circle_shape);
		// Stores the message id on the dot view, so code holding the row can tell which message it
		// shows.
		viewHolder.readIcon.setTag(info.getMessageId());
		viewHolder.titleView.setText(info.getTitle());
		viewHolder.dateView.setText(formatDate(info.getCreateDate()));
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() 
	{
		// The reload must come before super, because super makes the list rebind against messages.
		this.messages = new MessageDao().findMessagesByType(messageTypeId);
		super.notifyDataSetChanged();
	}
	
	/**
	 * 格式化日期为字符串
	 * 
	 * @param messageDate 消息发送日期
	 * @return 返回待显示的日期字符串
	 */
	private String formatDate(Date messageDate)
	{
		Calendar currentDate = Calendar.getInstance();		
		Calendar calendarMessageDate = Calendar.getInstance();		
		calendarMessageDate.setTime(messageDate);
		// Relative labels apply only within the current calendar month: day 5 against day 4 gives
		// 昨天, but a message from the last day of the previous month, seen on the 1st, falls
		// through to yyyy.MM.dd, as does a message from a later day.
		if(currentDate.get(Calendar.YEAR) == calendarMessageDate.get(Calendar.YEAR) && currentDate.get(Calendar.MONTH) == calendarMessageDate.get(Calendar.MONTH))
		{
			if(currentDate.get(Calendar.DAY_OF_MONTH) == calendarMessageDate.get(Calendar.DAY_OF_MONTH))
			{
				return "今天";
			}
			else if(currentDate.get(Calendar.DAY_OF_MONTH) - calendarMessageDate.get(Calendar.DAY_OF_MONTH) == 1)
			{
				return "昨天";
			}
		}
		return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(messageDate);
	}
}
