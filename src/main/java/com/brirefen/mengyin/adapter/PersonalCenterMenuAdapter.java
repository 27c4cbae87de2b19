/*
 * Builds the personal-center menu as a list of maps, each holding an operation code, an icon
 * resource, a text resource and a flag for showing the save path. The discovery entry is added
 * first only when the stored isDiscoveryAd flag is true, so the menu has five or six rows, and
 * positions shift by one between the two cases. Rows are inflated once and cached in a
 * ListItemHolder. Binding fills the icon and text, shows the current save path on the flagged row,
 * and hides the divider under the last row.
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
import com.brirefen.mengyin.activity.SavePathActivity;
import com.brirefen.mengyin.util.FileUtils;
import com.brirefen.mengyin.util.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心菜单适配器类
 */
public class PersonalCenterMenuAdapter extends BaseAdapter
{
	private Context context;
	private List<Map<String, Object>> items;

	public PersonalCenterMenuAdapter(Context context)
	{
		this.context = context;
		items = new ArrayList<Map<String,Object>>();
		
		PreferenceHelper preferences = new PreferenceHelper();
		if(preferences.getBoolean("isDiscoveryAd"))
		{
			Map<String, Object> itemMap = new HashMap<String, Object>();
			// Operation codes 1 to 6 stay fixed whatever the row position, and getView puts them
			// on the text view's tag. Code holding the row can then identify the entry by its code
			// rather than by its position, which changes with the discovery flag.
			itemMap.put("itemOperate", 1);
			itemMap.put("icon", R.drawable.personal_center_menu_discover);
			itemMap.put("text", R.string.personal_center_menu_discover);
			itemMap.put("showSavePath", false);
			items.add(itemMap);
		}
		
		Map<String, Object> itemMap = new HashMap<String, Object>();
		itemMap.put("itemOperate", 2);
		itemMap.put("icon", R.drawable.personal_center_menu_message);
		itemMap.put("text", R.string.personal_center_menu_message);
		itemMap.put("showSavePath", false);
		items.add(itemMap);

		itemMap = new HashMap<String, Object>();
		itemMap.put("itemOperate", 3);
		itemMap.put("icon", R.drawable.personal_center_menu_save);
		itemMap.put("text", R.string.personal_center_menu_save);
		itemMap.put("showSavePath", true);
		items.add(itemMap);

		itemMap = new HashMap<String, Object>();
		itemMap.put("itemOperate", 4);
		itemMap.put("icon", R.drawable.personal_center_menu_feedback);
		itemMap.put("text", R.string.personal_center_menu_feedback);
		itemMap.put("showSavePath", false);
		items.add(itemMap);

		itemMap = new HashMap<String, Object>();
		itemMap.put("itemOperate", 5);
		itemMap.put("icon", R.drawable.personal_center_menu_update);
		itemMap.put("text", R.string.personal_center_menu_update);
		itemMap.put("showSavePath", false);
		items.add(itemMap);
		
		itemMap = new HashMap<String, Object>();
		itemMap.put("itemOperate", 6);
		itemMap.put("icon", R.drawable.personal_center_menu_about);
		itemMap.put("text", R.string.personal_center_menu_about);
		itemMap.put("showSavePath", false);
		items.add(itemMap);
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ListItemHolder itemHolder = null;
		if (convertView == null)
		{
			itemHolder = new ListItemHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_personal_center_menu, null);
			itemHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_personal_center_menu_icon);
			itemHolder.textView = (TextView) convertView.findViewById(R.id.tv_personal_center_menu_text);
			itemHolder.savePathView = (TextView) convertView.findViewById(R.id.tv_personal_center_menu_save_path);
			itemHolder.arrowView = (ImageView) convertView.findViewById(R.id.iv_personal_center_menu_arrow);
			itemHolder.lineView = (ImageView) convertView.findViewById(R.id.iv_personal_center_menu_line);
			convertView.setTag(itemHolder);
		}
		else
		{
			itemHolder = (ListItemHolder) convertView.getTag();
		}
		Map<String, Object> map = items.get(position);
		itemHolder.iconView.setBackgroundResource((Integer)map.get("icon"));
		itemHolder.textView.setText((Integer) map.get("text"));
		itemHolder.textView.setTag(map.get("itemOperate"));
		// The save path is read fresh from preferences on every bind, so a change shows once the
		// list rebinds.
		if((Boolean) map.get("showSavePath"))
		{
			itemHolder.savePathView.setVisibility(View.VISIBLE);
			String savePath = SavePathActivity.getSavePath(new PreferenceHelper());
			// Compares after appending a separator, so the row shows just the root-directory label
			// when the save path plus one separator equals the storage path.
			if(FileUtils.getStoragePath().equals(savePath + File.separator))
			{
				itemHolder.savePathView.setText(context.getString(R.string.rootDirectory));
			}
			else
			{
				// Otherwise the storage prefix is replaced by the root label and a separator, then
				// shortened with a limit of 20; for example, storage path /s/ and save path
				// /s/Pics give the root label followed by /Pics.
				savePath = savePath.replace(FileUtils.getStoragePath(), context.getString(R.string.rootDirectory)+File.separator);
				itemHolder.savePathView.setText(SavePathActivity.shortenPath(savePath, 20));
			}
		}
		else
		{
			// Clearing the text matters because a recycled row may have been the save-path row.
			itemHolder.savePathView.setText("");
			itemHolder.savePathView.setVisibility(View.GONE);
		}
		itemHolder.lineView.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
