/*
 * Shows a growing list of discovery ads: an ad that carries an app renders as a downloadable app
 * row, and any other ad renders as a preview image. getView looks up the app's download in the
 * application-wide download manager by app id and hands the ad, app and download to a
 * DiscoveryViewHolder. It then points the running download's callback at that holder, so progress
 * and completion reach the row on screen. Pages of ads are appended with addData, and getLastId
 * gives the id of the last one.
 */
package com.brirefen.mengyin.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.AppInfo;
import com.brirefen.mengyin.bean.DiscoveryAdInfo;
import com.brirefen.mengyin.bean.DownloadInfo;
import com.brirefen.mengyin.download.DownloadManager.ManagerCallBack;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.util.DensityUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DiscoveryAdapter extends BaseAdapter {

	/**
	 * Shared application object that supplies the download manager, memory cache, user id and
	 * statistic list; the holders read these through this adapter.
	 */
	BaseApplication app = BaseApplication.baseInstance();
	Activity activity;
	private List<DiscoveryAdInfo> ads = new ArrayList<DiscoveryAdInfo>();
	private LayoutInflater inflater;
	DisplayImageOptions options;

	public DiscoveryAdapter(Activity activity) {

		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);

		// These images, unlike the album covers, are cached in memory and on disk and fade in when
		// shown.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.discovery_default).showImageForEmptyUri(R.drawable.album_image_fail)
				.showImageOnFail(R.drawable.album_image_fail).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(0, true, true, true)).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void addData(List<DiscoveryAdInfo> newAds) {

		// New ads go after the existing ones, and the list then redraws.
		ads.addAll(newAds);
		this.notifyDataSetChanged();
	}

	public int getLastId() {

		// -1 stands for no ads loaded yet.
		return ads.isEmpty() ? -1 : ads.get(ads.size() - 1).getAdvertisementId();
	}

	@Override
	public int getCount() {

		return ads == null ? 0 : ads.size();
	}

	public DiscoveryAdInfo getAd(int position) {

		return ads == null ? null : ads.get(position);
	}

	@Override
	public Object getItem(int position) {

		return getAd(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DiscoveryAdInfo ad = ads.get(position);
		AppInfo app = null;
		DownloadInfo download = null;
		if (ad != null) {
			app = ad.getApp();
			if (app != null) {
				// The download manager is keyed by the app id as a string, the same form
				// startDownload uses when it adds a download.
				download = this.app.downloadManager.getDownloadInfoByProductId(app.getAppId() + "");
			}
		}

		DiscoveryViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_discovery, null);
			// A new row binds through updateView(true), which may also drop a finished download
			// whose file is gone; a recycled row rebinds through bind, which passes false.
			holder = new DiscoveryViewHolder(this, ad, download, app);

			ViewUtils.inject(holder, convertView);
			// An alpha of 76 out of 255 leaves the divider about 30% opaque.
			holder.divider.getBackground().setAlpha(76);
			holder.descView.setMaxLines(2);

			// The preview spans the screen width less 30dp and keeps a 632:190 ratio. On a
			// 1080px-wide screen at density 3, the width is 1080 − 90 = 990 and the height is 990
			// × 190 / 632 = 297 after integer division.
			int imageWidth = Constant.DisplayInfo.widthPixels - DensityUtils.dipToPx(30.0F);
			int imageHeight = imageWidth * 190 / 632;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.previewImage.getLayoutParams();
			params.height = imageHeight;

			convertView.setTag(holder);
			holder.updateView(true);
		} else {
			holder = (DiscoveryViewHolder) convertView.getTag();

			holder.bind(ad, download, app);
		}

		if (download != null) {
			HttpHandler<File> handler = download.getHandler();
			// Only a download with a live request handler gets rewired. A new row callback becomes
			// the manager callback's base, and the holder is stored as a weak reference in the
			// user tag, so a pending download does not keep the row's views reachable.
			if (handler != null) {
				RequestCallBack<File> callBack = handler.getRequestCallBack();
				if (callBack instanceof ManagerCallBack) {
					((ManagerCallBack) callBack).setBaseCallBack(new DiscoveryDownloadCallBack(this));
				}
				callBack.setUserTag(new WeakReference<DiscoveryViewHolder>(holder));
			}
		}

		return convertView;
	}
}
