/*
 * Shows the list of message types, or a hint panel in its place. With no network the list is
 * hidden and a no-network image and text appear; otherwise a MessageTypeAdapter fills the list and
 * clicks go to MessageTypeClickListener. showEmptyHint switches the same panel to its no-data
 * form.
 */
package com.brirefen.mengyin.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.adapter.MessageTypeAdapter;
import com.brirefen.mengyin.util.DeviceUtils;
import com.brirefen.mengyin.widget.CustomListView;

public class MessageTypeListActivity extends BaseFragmentActivity{
	private MessageTypeAdapter adapter;
    private RelativeLayout emptyLayout;
    private CustomListView listView;
    private ImageView emptyImage;
    private TextView emptyText;
    Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_type_list);
		context = this;
		showHeaderTitle(getString(R.string.personal_center_menu_message));
		listView = (CustomListView) findViewById(R.id.clv_message_type);
        emptyLayout = (RelativeLayout) findViewById(R.id.rlt_message_hint);
        emptyImage = (ImageView) findViewById(R.id.iv_message_hint);
        emptyText = (TextView) findViewById(R.id.tv_message_hint);
        // The network is checked only at creation, so if the device is offline then, the list
        // stays hidden for the life of this activity.
        if(!DeviceUtils.isNetworkConnected()){
        	listView.setVisibility(View.GONE);
        	emptyLayout.setVisibility(View.VISIBLE);
        	emptyImage.setBackgroundResource(R.drawable.message_no_have_network);
        	emptyText.setText(R.string.network_connection_not_available_please_check_network);
        	RelativeLayout.LayoutParams emptyText_params = (RelativeLayout.LayoutParams) emptyText.getLayoutParams();
        	// In the no-network case the hint text is placed under the image.
        	emptyText_params.addRule(RelativeLayout.BELOW, R.id.iv_message_hint);
        }else {
        	adapter = new MessageTypeAdapter(this);
    		listView.setAdapter(adapter);
    		listView.setOnItemClickListener(itemClickListener);
		}
	}
	/**
	 * Hides the list and turns the hint panel into its no-data form. The text is aligned to the
	 * image's bottom edge and lifted by a 20-pixel bottom margin instead of being placed below the
	 * image; the margin is in raw pixels, not dp.
	 */
	public void showEmptyHint(){
		listView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		emptyImage.setBackgroundResource(R.drawable.temporary_data);
		emptyText.setText(R.string.message_null);
		RelativeLayout.LayoutParams emptyText_params = (RelativeLayout.LayoutParams) emptyText.getLayoutParams();
		emptyText_params.bottomMargin = 20 ;
		emptyText_params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_message_hint);
	}
	private AdapterView.OnItemClickListener itemClickListener = new MessageTypeClickListener(this);
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// 无网络时未创建适配器
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
