/*
 * Lets the user pick the folder where watermarked photos are saved. onCreate reads the stored path
 * through getSavePath and shows it with the storage root replaced by a label and cut to 30
 * characters. It then fills a folder list from SavePathAdapter. The header confirm button, the
 * parent-folder button and list taps are handled by listener objects that get this activity.
 */
package com.brirefen.mengyin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.adapter.SavePathAdapter;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.FileUtils;
import com.brirefen.mengyin.util.PreferenceHelper;
import com.brirefen.mengyin.widget.CustomListView;
import com.brirefen.mengyin.widget.ClickCallback;

import java.io.File;

/**
 * 保存目录设定。<br/>
 */
public class SavePathActivity extends BaseFragmentActivity {
	/*当前保存目录*/
	String savePath;
	/*路径文本控件*/
	TextView pathTextView;
	/*上级目录*/
	ImageButton upButton;
	/*目录的适配器*/
	SavePathAdapter folderAdapter;
	
	/*首选项*/
	PreferenceHelper preferences;
	
	private ClickCallback confirmListener = new SavePathConfirmListener(this);
	
	/*点击事件的监听器*/
	private View.OnClickListener upClickListener = new ParentDirectoryClickListener(this);
	/*子项点击事件*/
	private AdapterView.OnItemClickListener itemClickListener = new DirectoryItemClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_path);
		pathTextView=(TextView)findViewById(R.id.tv_save_path);
		upButton = (ImageButton)findViewById(R.id.ibt_upper_story);

		upButton.setOnClickListener(upClickListener);
		// 头部按钮 与监听器
		showHeaderWithTextButton(getString(R.string.personal_center_menu_save), getString(R.string.sure), confirmListener);
		
		preferences = new PreferenceHelper();
		// 从存储路径中读取当前保存路径,如果没有就使用默认的路径
		savePath = getSavePath(preferences);
		// Shows the storage root as a label and keeps only the last 30 characters of the path.
		pathTextView.setText(shortenPath(
				savePath.replace(FileUtils.getStoragePath(), getString(R.string.rootDirectory)+File.separator)
				,30));
		
		CustomListView lv = (CustomListView)findViewById(R.id.clv_folder);
		folderAdapter =new SavePathAdapter(this, savePath);
        
        lv.setAdapter(folderAdapter);
        
        lv.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * 从存储路径中读取当前保存路径,如果没有就使用默认的路径<br/>
	 * 返回值：存储路径
	 */
	public static String getSavePath(PreferenceHelper helper) {
		String path = helper.getString("saveWatermarkPhotoPath");
		// Only an empty stored value falls back to the default path (without its trailing separator,
		// like the folders chosen here). A null value is returned unchanged.
		path = "".equals(path)?new File(FileUtils.getStoragePath() + Constant.FileInfo.SAVE_WATERMARK_PHOTO_PATH).getPath():path;
		return path;
	}
	
	/**
	 * 缩短路径，如果长度超过maxLength，保留尾部最后的maxLength个字符，头部加...<br/>
	 */
	public static String shortenPath(String path,int maxLength){
		// If maxLength is zero or less, the path is returned unchanged. A 40-character path with
		// maxLength 30 becomes "..." plus its last 30 characters, 33 characters in total.
		if(maxLength > 0 && path.length() > maxLength){
			return "..." + path.substring(path.length() - maxLength,path.length()); 
		}
		return path;
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
