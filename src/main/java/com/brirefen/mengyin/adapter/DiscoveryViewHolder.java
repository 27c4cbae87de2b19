/*
 * Binds one discovery ad to its row and drives the app download shown in it. updateView chooses
 * between an app layout (icon, name, description, download button or round progress bar) and a
 * plain preview image. For apps, it derives the button state from the installed version and the
 * download record. A click on the button starts a new download, while a click on the progress bar
 * pauses, resumes or installs depending on the download state. Download callbacks feed
 * updateProgress and, on success, addStatistic, and many actions call notifyDataSetChanged so
 * every visible row is rebuilt from current data.
 */
package com.brirefen.mengyin.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler.State;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.AppActivationConditionInfo;
import com.brirefen.mengyin.bean.AppInfo;
import com.brirefen.mengyin.bean.AppStatisticInfo;
import com.brirefen.mengyin.bean.DiscoveryAdInfo;
import com.brirefen.mengyin.bean.DownloadInfo;
import com.brirefen.mengyin.database.dao.AppStatisticDao;
import com.brirefen.mengyin.global.Constant.BaseSet;
import com.brirefen.mengyin.global.Constant.FileInfo;
import com.brirefen.mengyin.util.ApkUtils;
import com.brirefen.mengyin.util.BitmapHelper;
import com.brirefen.mengyin.util.DeviceUtils;
import com.brirefen.mengyin.util.FileUtils;
import com.brirefen.mengyin.widget.CustomLinearViewSwitcher;
import com.brirefen.mengyin.widget.EllipsizeText;
import com.brirefen.mengyin.widget.RoundProgressBar;

import java.io.File;

public final class DiscoveryViewHolder {

	/**
	 * Child 1 holds the app layout and child 0 the preview image; updateView shows one of them
	 * without animation.
	 */
	@ViewInject(R.id.discovery_adapter_view_switcher)
	CustomLinearViewSwitcher viewSwitcher;

	@ViewInject(R.id.discovery_adapter_iv_ad_preview_image)
	ImageView previewImage;

	@ViewInject(R.id.discovery_adapter_iv_logo)
	ImageView logo;

	@ViewInject(R.id.discovery_adapter_roundProgressBar)
	RoundProgressBar progressBar;

	@ViewInject(R.id.discovery_adapter_btn_download)
	Button downloadButton;

	@ViewInject(R.id.discovery_adapter_tv_name)
	TextView nameView;

	@ViewInject(R.id.discovery_adapter_tv_appSmallDesc)
	EllipsizeText descView;

	@ViewInject(R.id.discovery_adapter_view_dividing)
	View divider;

	@ViewInject(R.id.discovery_adapter_download_state)
	ImageView downloadStateIcon;

	public DiscoveryViewHolder(DiscoveryAdapter adapter, DiscoveryAdInfo ad, DownloadInfo download, AppInfo app) {

		this.adapter = adapter;
		this.ad = ad;
		this.download = download;
		this.app = app;
	}

	final DiscoveryAdapter adapter;
	final public int viewSwitcherId = R.id.discovery_adapter_view_switcher;
	final public int previewImageId = R.id.discovery_adapter_iv_ad_preview_image;
	final public int logoId = R.id.discovery_adapter_iv_logo;
	final public int progressBarId = R.id.discovery_adapter_roundProgressBar;
	final public int downloadButtonId = R.id.discovery_adapter_btn_download;
	final public int nameId = R.id.discovery_adapter_tv_name;
	final public int descId = R.id.discovery_adapter_tv_appSmallDesc;
	final public int dividerId = R.id.discovery_adapter_view_dividing;
	final public int downloadStateId = R.id.discovery_adapter_download_state;

	/**
	 * Current row data, replaced by bind when the row is recycled; app must be set before the
	 * download and statistic methods run.
	 */
	DiscoveryAdInfo ad;
	DownloadInfo download;
	AppInfo app;

	/**
	 * The optional flag is true only for a freshly inflated row. It lets a finished download whose
	 * file has vanished be removed from the download manager, while a rebind only marks that
	 * download cancelled.
	 */
	public void updateView(boolean optional) {

		if (app != null) {
			viewSwitcher.setNoAnimationShowView(1);

			// A bitmap already in the shared memory cache under the key for this icon and target
			// size is set at once, skipping a fresh load; otherwise the image loader fetches it
			// with the adapter's options.
			final ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(logo), new ImageSize(BaseSet.MAX_IMAGE_WIDTH_MEMORY_CACHE, BaseSet.MAX_IMAGE_HEIGHT_MEMORY_CACHE));
			String memoryCacheKey = MemoryCacheUtils.generateKey(app.getAppIcon(), targetSize);
			Bitmap bmp = adapter.app.memoryCache.get(memoryCacheKey);
			if (bmp == null) {
				ImageLoader.getInstance().displayImage(app.getAppIcon(), logo, adapter.options);
			} else {
				logo.setImageBitmap(bmp);
			}

			nameView.setText(app.getAppName());
			descView.setText(app.getAppSmallDesc());

			int downloadState = 1; // 0:已安装且无需更新, 1:未安装, 2:有新版本
			int appCurrentVersion = DeviceUtils.getAppVersionCode(app.getAppPackageName());
			// 复用的行先恢复布局中的下载按钮
			downloadButton.setBackgroundResource(R.color.white_e7e7e7);
			downloadButton.setClickable(true);
			downloadButton.setTextColor(BitmapHelper.getInstance().getResourceColor(R.color.orange_fe9191));
			downloadButton.setText(R.string.download);
			if (appCurrentVersion != -1) { // 手机已装该软件
				String content = adapter.activity.getString(R.string.installed);
				int textColor = BitmapHelper.getInstance().getResourceColor(R.color.grey_8c8b8b);
				// A newer server version turns the label into an update offer. An equal or older
				// version makes the button a flat, unclickable installed label with no state icon.
				if (app.getAppSoftVersion() > appCurrentVersion) {
					content = adapter.activity.getString(R.string.update);
					textColor = BitmapHelper.getInstance().getResourceColor(R.color.orange_fe9191);
					downloadState = 2;
				} else {
					downloadButton.setBackgroundDrawable(null);
					downloadButton.setClickable(false);
					downloadStateIcon.setImageBitmap(null);
					downloadState = 0;
				}
				downloadButton.setTextColor(textColor);
				downloadButton.setText(content);
				progressBar.setVisibility(View.GONE);
			}

			// A recorded download replaces the button with the progress bar unless the app is
			// installed and current.
			if (downloadState > 0 && download != null) {
				downloadButton.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				// Progress is a whole percentage: 2,500,000 of 10,000,000 bytes gives 25. A zero
				// length shows 0 instead of dividing by zero.
				int progress = download.getFileLength() > 0 ? (int) (download.getProgress() * 100 / download.getFileLength()) : 0;
				progressBar.setProgress(progress);

				File file = new File(download.getFileSavePath());
				// A download recorded as successful whose APK file is gone is reset to CANCELLED
				// and the button comes back, so the user can download again.
				if (download.getState() == State.SUCCESS && !file.exists()) {
					downloadButton.setClickable(true);
					downloadButton.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					download.setState(State.CANCELLED);

					if (optional) {
						adapter.app.downloadManager.removeDownload(download);
					}
				} else {
					updateDownloadState(download.getState());
				}
			} else {
				downloadButton.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}
		} else if (ad != null && !TextUtils.isEmpty(ad.getImageUrl())) {
			// Image-only ads use options with no loading or failure placeholders.
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(0, true, true, true))
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();

			viewSwitcher.setNoAnimationShowView(0);

			final ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(previewImage), new ImageSize(BaseSet.MAX_IMAGE_WIDTH_MEMORY_CACHE, BaseSet.MAX_IMAGE_HEIGHT_MEMORY_CACHE));
			String memoryCacheKey = MemoryCacheUtils.generateKey(ad.getImageUrl(), targetSize);
			Bitmap bmp = adapter.app.memoryCache.get(memoryCacheKey);
			if (bmp != null) {
				previewImage.setImageBitmap(bmp);
			} else {
				ImageLoader.getInstance().displayImage(ad.getImageUrl(), previewImage, options);
			}
		}
	}

	/**
	 * Used for recycled rows: the fields are replaced before redrawing, so the views show the new
	 * ad.
	 */
	public void bind(DiscoveryAdInfo ad, DownloadInfo download, AppInfo app) {

		this.ad = ad;
		this.download = download;
		this.app = app;

		updateView(false);
	}

	@OnClick({ R.id.discovery_adapter_btn_download, R.id.discovery_adapter_roundProgressBar })
	public void onClick(View view) {

		switch (view.getId()) {

			case R.id.discovery_adapter_btn_download:
				handleDownloadAction(true);
				break;
			case R.id.discovery_adapter_roundProgressBar:
				handleDownloadAction(false);
				break;
			default:
				break;
		}
	}

	/**
	 * <p>
	 * 按下载状态暂停、继续下载或安装，并更新downloadStateIcon图标
	 * <p>
	 * 点击下载按钮时调用{@link #startDownload()}方法
	 * 
	 * @param btn 点击进度条为false，点击下载按钮为true。
	 */
	public void handleDownloadAction(boolean btn) {

		if (!btn) {
			if (download != null) {
				State state = download.getState();
				switch (state) {
					// A finished download opens the installer only if its file still exists.
					case SUCCESS:
						downloadStateIcon.setImageBitmap(null);
						File file = new File(download.getFileSavePath());
						if (file.exists()) {
							ApkUtils.openApkFile(file, true);
						}
						break;
					case CANCELLED:
						// A cancelled or failed download resumes with a new callback; the redraw
						// that follows makes getView attach this row's holder to the request
						// callback.
						adapter.app.downloadManager.resumeDownload(download, new DiscoveryDownloadCallBack(adapter));
						adapter.notifyDataSetChanged();
						downloadStateIcon.setImageResource(R.drawable.discovery_resume_download);
						break;
					case FAILURE:
						adapter.app.downloadManager.resumeDownload(download, new DiscoveryDownloadCallBack(adapter));
						adapter.notifyDataSetChanged();
						downloadStateIcon.setImageResource(R.drawable.discovery_resume_download);
						break;
					case LOADING:
						// A running download is stopped and shows the resume icon; WAITING and
						// other states take no action here.
						adapter.app.downloadManager.stopDownload(download);
						downloadStateIcon.setImageResource(R.drawable.discovery_resume_download);
						break;
					default:
						break;
				}
			}
		} else {
			startDownload();
		}
	}

	/**
	 * Records a statistic for this app with state 0 and the current user id. Only when the app has
	 * activation conditions are they tagged with its package name, saved and attached; the stored
	 * record is then re-read by package and added to the application's in-memory list. An app
	 * without conditions is saved but not added to that list.
	 */
	public void addStatistic() {

		AppStatisticDao dao = new AppStatisticDao();
		AppStatisticInfo statistic = new AppStatisticInfo();
		statistic.setAppId(app.getAppId());
		statistic.setAppPackageName(app.getAppPackageName());
		statistic.setCurrentState(0);
		statistic.setUserId(adapter.app.getUserId());
		dao.saveStatistic(statistic);

		if (app.getAppConditionList() != null && !app.getAppConditionList().isEmpty()) {
			for (AppActivationConditionInfo condition : app.getAppConditionList()) {

				condition.setAppPackageName(app.getAppPackageName());
			}
			dao.saveActivationConditions(app.getAppConditionList());
			statistic.setAppConditionList(app.getAppConditionList());
			adapter.app.appStatisticInfoList.add(dao.findStatisticByPackage(app.getAppPackageName()));
		}
	}

	/**
	 * A download is added only when this row has none or the manager no longer holds its product
	 * id, so repeated taps do not queue duplicates. The APK is named with a millisecond timestamp
	 * inside the app save directory. If the database insert throws, the error is logged and the
	 * button stays visible.
	 */
	public void startDownload() {

		boolean addSucc = false;
		if (download == null || !adapter.app.downloadManager.containsProduct(download.getProductId())) {
			String path = FileUtils.getSavePath(FileInfo.TYPE_APP);
			path = path + System.currentTimeMillis() + ".apk";
			try {
				adapter.app.downloadManager.addNewDownload(app.getAppDownUrl(), app.getAppId() + "", app.getAppName(), path, true, false, true, null);
				adapter.notifyDataSetChanged();
				addSucc = true;
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
		}
		if (addSucc) {
			downloadButton.setVisibility(View.GONE);
			downloadStateIcon.setImageResource(R.drawable.discovery_pause_download);
		}
	}

	public void updateDownloadState(State state) {

		// LOADING and any other unlisted state leave the icon unchanged; SUCCESS rechecks the
		// installed version and the saved file.
		switch (state) {
			case SUCCESS: // 成功下载
				refreshInstallState();
				break;
			case CANCELLED: // 取消下载
				downloadStateIcon.setImageResource(R.drawable.discovery_resume_download);
				break;
			case FAILURE: // 下载失败
				downloadStateIcon.setImageResource(R.drawable.discovery_resume_download);
				break;
			case WAITING: // 在队列中
				downloadStateIcon.setImageResource(R.drawable.discovery_pause_download);
				break;
			default:
				break;
		}
	}

	/**
	 * Reached from updateDownloadState on success, which updateView calls only when download is
	 * non-null. It relabels the button from the installed version, and then, unless the app is
	 * installed and current, checks the saved APK. A missing or invalid package is deleted and its
	 * download removed, so the row falls back to a download button on redraw; a valid one relabels
	 * the button as install.
	 */
	private void refreshInstallState() {

		int downloadState = 1; // 0:已安装且无需更新, 1:未安装, 2:有新版本
		int appCurrentVersion = DeviceUtils.getAppVersionCode(app.getAppPackageName());
		downloadButton.setVisibility(View.VISIBLE);
		if (appCurrentVersion != -1) { // 手机已装该软件
			String content = adapter.activity.getString(R.string.installed);
			int textColor = BitmapHelper.getInstance().getResourceColor(R.color.grey_8c8b8b);
			if (app.getAppSoftVersion() > appCurrentVersion) {
				content = adapter.activity.getString(R.string.update);
				textColor = BitmapHelper.getInstance().getResourceColor(R.color.orange_fe9191);
				downloadState = 2;
			} else {
				downloadButton.setBackgroundDrawable(null);
				downloadButton.setClickable(false);
				downloadState = 0;
			}
			downloadButton.setTextColor(textColor);
			downloadButton.setText(content);
			progressBar.setVisibility(View.GONE);
		}
		if (downloadState > 0) {
			downloadButton.setBackgroundDrawable(null);
			downloadButton.setClickable(false);
			downloadStateIcon.setImageBitmap(null);
			progressBar.setVisibility(View.VISIBLE);

			File file = new File(download.getFileSavePath());
			if (!file.exists() || !ApkUtils.isPackageArchiveValid(download.getFileSavePath())) {
				if (file.exists()) {// 删除无效数据
					file.delete();
				}
				downloadButton.setVisibility(View.VISIBLE);
				if (download == null) {
					LogUtils.e("null");
				}
				adapter.app.downloadManager.removeDownload(download);
				adapter.notifyDataSetChanged();
				LogUtils.e("移除成功");
			} else {
				int textColor = BitmapHelper.getInstance().getResourceColor(R.color.orange_fe9191);
				downloadButton.setTextColor(textColor);
				downloadButton.setText(adapter.activity.getString(R.string.install));
			}
		}
	}

	/**
	 * Converts bytes to a whole percentage, so 512 of 2048 gives 25, then redraws the whole list
	 * so every row is rebound with the latest state; total must be positive.
	 */
	public void updateProgress(long total, long current) {

		int progress = (int) (current * 100 / total);
		progressBar.setProgress(progress);

		adapter.notifyDataSetChanged();
	}

	public AppInfo getApp() {

		return app;
	}

}
