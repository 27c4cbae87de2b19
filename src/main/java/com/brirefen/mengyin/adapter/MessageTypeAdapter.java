/*
 * Lists message categories with their unread counts. When the stored login flag is false, the
 * constructor shows the hosting activity's empty hint. Otherwise it sends a message query for the
 * stored user since the last saved query time, with a MessageTypeQueryCallback that later fills
 * messageTypes and notifies. Until that response arrives the list has no rows. Each
 * notifyDataSetChanged recounts unread messages per type from the local database before the views
 * rebind.
 */
package com.brirefen.mengyin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.db.table.DbModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.MessageTypeListActivity;
import com.brirefen.mengyin.bean.MessageTypeInfo;
import com.brirefen.mengyin.database.dao.MessageDao;
import com.brirefen.mengyin.http.HttpRequests;
import com.brirefen.mengyin.http.bean.request.RequestMessage;
import com.brirefen.mengyin.util.PreferenceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 消息类型列表适配器类。
 */
public class MessageTypeAdapter extends BaseAdapter
{
	/**
	 * Package-visible so the query callback can assign the server's type list directly; it stays
	 * null until then.
	 */
	List<MessageTypeInfo> messageTypes;
	private Context context;
	public MessageTypeAdapter(Context context)
	{
		this.context = context;
		PreferenceHelper preferences = new PreferenceHelper();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		// The context is cast to MessageTypeListActivity here and in the callback, so this adapter
		// works only inside that activity.
		if(!preferences.getBoolean("isLogin"))
		{
			((MessageTypeListActivity)context).showEmptyHint();
		}
		else
		{
			HttpRequests client = new HttpRequests(new MessageTypeQueryCallback(this, preferences, dateFormat, context));
			try
			{
				RequestMessage request = new RequestMessage();
				String lastQueryDate = preferences.getString("lastQueryMessageTypeTime");
				// An empty stored time means no earlier query, so a fixed early time is sent
				// instead.
				if("".equals(lastQueryDate))
				{
					lastQueryDate = "1990-01-01 00:00:00";
				}
				request.setQueryDate(dateFormat.parse(lastQueryDate));
				request.setUserId(preferences.getInt("userId"));
				client.clientQueryMessageList(request);
			}
			catch(ParseException e)
			{
				// A malformed stored time sends no request and does not call showEmptyHint.
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getCount()
	{
		return messageTypes != null ? messageTypes.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return messageTypes != null ? messageTypes.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MessageTypeViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new MessageTypeViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_message_type, null);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_message_type);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_message_type);
			viewHolder.hintView = (TextView) convertView.findViewById(R.id.tv_message_type_hint);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (MessageTypeViewHolder) convertView.getTag();
		}
		MessageTypeInfo info = messageTypes.get(position);
		ImageLoader.getInstance().displayImage(info.getImageUrl(), viewHolder.icon);
		viewHolder.nameView.setText(info.getName());
		// The type id is kept on the name view's tag for code that holds the row.
		viewHolder.nameView.setTag(info.getMessageTypeId());
		if(info.getUnreadNum() > 0)
		{
			viewHolder.hintView.setVisibility(View.VISIBLE);
			viewHolder.hintView.setText(info.getUnreadNum()+"");
		}
		else
		{
			viewHolder.hintView.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged()
	{
		List<DbModel> unreadCounts = new MessageDao().findUnreadCountsByType();		
		for(MessageTypeInfo info : messageTypes)
		{
			// Each type is reset to 0 first, so a type with no row in the unread query ends at 0;
			// for example, rows for only one type leave every other type at 0.
			info.setUnreadNum(0);
			for(DbModel model : unreadCounts)
			{
				if(model.getInt("messageTypeId") == info.getMessageTypeId())
				{
					info.setUnreadNum(model.getInt("unreadNum"));
					break;
				}
			}
		}
		super.notifyDataSetChanged();
	}
}
