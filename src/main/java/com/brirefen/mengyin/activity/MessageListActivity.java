/*
 * Lists the messages of one type. The type id and name come from the launching Intent: the name
 * becomes the header and the id goes to MessageListAdapter, while item clicks go to
 * MessageItemClickListener.
 */
package com.brirefen.mengyin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.adapter.MessageListAdapter;
import com.brirefen.mengyin.widget.CustomListView;

public class MessageListActivity extends BaseFragmentActivity{
	private MessageListAdapter adapter;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		context = this;
		Intent intent = getIntent();
		String messageTypeName = intent.getStringExtra("messageTypeName");
		showHeaderTitle(messageTypeName);
		CustomListView listView = (CustomListView) findViewById(R.id.clv_message_list);
		// A missing "messageTypeId" extra gives type 0.
		adapter = new MessageListAdapter(this, intent.getIntExtra("messageTypeId", 0));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * Created with the activity instance when the object is constructed, before onCreate runs, and
	 * attached to the list there.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the list each time the activity returns to the front after being stopped.
		adapter.notifyDataSetChanged();
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
