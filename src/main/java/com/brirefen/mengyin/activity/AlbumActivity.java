/*
 * Shows the device's image buckets in a two-page pager, with the tiled view on page 0 and the
 * folder list on page 1. onCreate loads the buckets before building the pager, because
 * initViewPager picks the starting page from whether a camera bucket was found. imageBuckets and
 * cameraImages are public and are filled before the fragments are attached. setPagingEnabled and
 * setAlbumTitle are public hooks for swiping and the header. Back presses from the hardware key or
 * the header go to the folder-list fragment first, and the activity finishes only when that
 * fragment does not handle them.
 */
package com.brirefen.mengyin.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.fragment.AlbumFolderListFragment;
import com.brirefen.mengyin.activity.fragment.AlbumTiledFragment;
import com.brirefen.mengyin.adapter.AlbumViewPagerAdapter;
import com.brirefen.mengyin.bean.album.AlbumHelper;
import com.brirefen.mengyin.bean.album.ImageBucket;
import com.brirefen.mengyin.bean.album.ImageItem;
import com.brirefen.mengyin.receiver.CloseActivityBroadReceiver;
import com.brirefen.mengyin.util.DeviceInfo;
import com.brirefen.mengyin.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * [系统相册页面]
 */
public class AlbumActivity extends BaseFragmentActivity {

	@ViewInject(R.id.tv_album_name)
	private TextView albumNameView;
	@ViewInject(R.id.cvp_album_change)
	private CustomViewPager albumViewPager;
	@ViewInject(R.id.iv_album_system_default_album)
	ImageView systemDefaultAlbumButton;
	@ViewInject(R.id.iv_album_all_album)
	ImageView allAlbumButton;

	private AlbumFolderListFragment albumFolderListFragment;
	public  List<ImageBucket> imageBuckets;
	public List<ImageItem> cameraImages;
	private CloseActivityBroadReceiver closeActivityReceiver;
	
	/**
	 * Created during construction on the main thread, so it uses the main looper; it is handed to
	 * the close receiver rather than the activity itself.
	 */
	Handler handler = new AlbumHandler(this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		ViewUtils.inject(this);
		loadAlbumBuckets();
		initViewPager();
		initPageListener();
		registerCloseReceiver();
	}

	private void registerCloseReceiver() {
		// Matches only the custom action string added below; onDestroy unregisters this receiver.
		closeActivityReceiver = new CloseActivityBroadReceiver(handler);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.brirefen.mengyin.receiver.CloseActivityBroadReceiver");
		registerReceiver(closeActivityReceiver, intentFilter);
	}

	@OnClick({ R.id.iv_album_system_default_album,
			R.id.iv_album_all_album, R.id.relative_album_back_layout })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_album_system_default_album:
			// Page indices follow the fragment order built in initViewPager: 0 is the tiled
			// fragment and 1 is the folder list.
			albumViewPager.setCurrentItem(0);
			break;
		case R.id.iv_album_all_album:
			albumViewPager.setCurrentItem(1);
			break;
		case R.id.relative_album_back_layout:
			// When handleBack returns true the fragment has taken the press and the activity stays
			// open; a null fragment or a false result finishes it.
			if (albumFolderListFragment == null
					|| !albumFolderListFragment.handleBack()) {
				finish();
			}
			break;
		default:
			break;
		}
	}

	private void initPageListener() {
		albumViewPager
				.setOnPageChangeListener(new AlbumPageChangeListener(AlbumActivity.this));
	}

	private void initViewPager() {
		albumFolderListFragment = new AlbumFolderListFragment();
		List<Fragment> albumFragment = new ArrayList<Fragment>();
		albumFragment.add(new AlbumTiledFragment());
		albumFragment.add(albumFolderListFragment);
		AlbumViewPagerAdapter albumViewPagerAdapter = new AlbumViewPagerAdapter(
				getSupportFragmentManager(), albumFragment);
		albumViewPager.setAdapter(albumViewPagerAdapter);
		// cameraImages is non-null only when loadAlbumBuckets found a camera bucket, so that call
		// must come first; with a camera bucket the tiled page opens with its button pressed,
		// otherwise the folder page does.
		if (null != cameraImages) {
			systemDefaultAlbumButton
					.setImageResource(R.drawable.album_tiled_pressed);
			allAlbumButton.setImageResource(R.drawable.album_folder_normal);
			albumViewPager.setCurrentItem(0);
		} else {
			allAlbumButton.setImageResource(R.drawable.album_folder_pressed);
			systemDefaultAlbumButton
					.setImageResource(R.drawable.album_tiled_normal);
			albumViewPager.setCurrentItem(1);
		}

	}

	/**
	 * [是否允许手指滑动翻页]
	 * 
	 * @param enabled
	 */
	public void setPagingEnabled(boolean enabled) {
		albumViewPager.setSlipping(enabled);
	}

	/**
	 * [更新相册标题]
	 * 
	 * @param title
	 */
	public void setAlbumTitle(String title) {
		// A null or empty title brings back both tab buttons; any other title replaces them with
		// the album name, so "Camera" hides both buttons and shows that text.
		if (TextUtils.isEmpty(title)) {
			systemDefaultAlbumButton.setVisibility(View.VISIBLE);
			allAlbumButton.setVisibility(View.VISIBLE);
			albumNameView.setVisibility(View.GONE);
		} else {
			systemDefaultAlbumButton.setVisibility(View.GONE);
			allAlbumButton.setVisibility(View.GONE);
			albumNameView.setVisibility(View.VISIBLE);
			albumNameView.setText(title);
		}
	}

	/**
	 * [获取本地所有相册]
	 */
	private void loadAlbumBuckets() {
		final AlbumHelper helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		imageBuckets = helper.getImagesBucketList();
		String brand=DeviceInfo.getDeviceBrand();
		// Scans in order and stops at the first match; on Meizu devices any path containing
		// emulated/0/DCIM also matches. Example: buckets [A, Camera, B] become [Camera, A, B] and
		// cameraImages points to Camera's list. With no match, cameraImages stays null and the
		// order is unchanged.
		if ((null != imageBuckets) && (imageBuckets.size() > 0)) {
			for (int i = 0; i < imageBuckets.size(); i++) {
				if (null != imageBuckets.get(i)) {
					if (imageBuckets.get(i).imageParentPath
							.contains("DCIM/Camera")||(brand.equals("Meizu")&&imageBuckets.get(i).imageParentPath
							.contains("emulated/0/DCIM"))) {
						cameraImages = imageBuckets.get(i).imageList;
						// Moves the match to the head of the list; the return right after keeps
						// the loop from going on over the reordered list.
						if (i != 0) {
							ImageBucket changeImageBucket = imageBuckets.get(i);
							imageBuckets.remove(i);
							imageBuckets.add(0, changeImageBucket);
						}
						return;
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (closeActivityReceiver != null) {
			unregisterReceiver(closeActivityReceiver);
		} 
		// cameraImages is the same list object as the camera bucket's imageList, so clearing it
		// also empties that bucket before the bucket list itself is cleared.
		if(null!=cameraImages){
			cameraImages.clear();
			cameraImages=null;
		}
		if (null != imageBuckets) {
			imageBuckets.clear();
			imageBuckets=null;
		}
	}

	@Override
	public void onBackPressed() {
		if (albumFolderListFragment == null
				|| !albumFolderListFragment.handleBack()) {
			finish();
		}
	}

	@Override
	public Activity getActivity() {
		return AlbumActivity.this;
	}
}
