/*
 * Handles the message query started by MessageTypeAdapter. On success it parses the JSON, hands
 * the type list to the adapter, stores any returned messages and records the query time. An empty
 * type list or a failed request shows the activity's empty hint.
 */
package com.brirefen.mengyin.adapter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brirefen.mengyin.activity.MessageTypeListActivity;
import com.brirefen.mengyin.database.dao.MessageDao;
import com.brirefen.mengyin.http.bean.respond.RespondMessageInfo;
import com.brirefen.mengyin.net.ResponseListener;
import com.brirefen.mengyin.util.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 查询消息类型列表的请求回调
 */
class MessageTypeQueryCallback extends ResponseListener
{
	final MessageTypeAdapter adapter;
	final PreferenceHelper preferences;
	final SimpleDateFormat dateFormat;
	final Context context;

	MessageTypeQueryCallback(MessageTypeAdapter adapter, PreferenceHelper preferences, SimpleDateFormat dateFormat, Context context)
	{
		this.adapter = adapter;
		this.preferences = preferences;
		this.dateFormat = dateFormat;
		this.context = context;
	}

	@Override
	public void onSuccess(String jsonString)
	{
		super.onSuccess(jsonString);
		GsonBuilder gsonBuilder = new GsonBuilder();
		// Uses the same pattern as the stored query time.
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonBuilder.create();
		RespondMessageInfo info = gson.fromJson(jsonString, RespondMessageInfo.class);
		adapter.messageTypes = info.getMessageTypeList();
		if(adapter.messageTypes != null && !adapter.messageTypes.isEmpty())
		{
			if(info.getMessageList() != null && !info.getMessageList().isEmpty())
			{
				// Messages are saved before notifyDataSetChanged, which recounts unread numbers
				// from the database and so includes them.
				new MessageDao().saveMessages(info.getMessageList());
			}
			// Only a non-empty response advances the stored time, so after an empty reply the next
			// query starts again from the old time.
			preferences.saveString("lastQueryMessageTypeTime", dateFormat.format(new Date()));
			adapter.notifyDataSetChanged();
		}
		else
		{
			((MessageTypeListActivity)context).showEmptyHint();
		}
	}

	@Override
	public void onFailure(String reason)
	{
		super.onFailure(reason);
		((MessageTypeListActivity)context).showEmptyHint();
	}
}
