/*
 * Asks the server for the latest version and, when the installed version code is lower, chooses
 * among three flows. These are an optional update dialog, an install prompt for a valid APK
 * already on disk, or a download that starts at once on Wi-Fi and asks first otherwise. The HTTP
 * reply arrives at UpdateResponseHandler, which calls handleVersionInfo; the dialog click
 * listeners read the activity field directly or call back into downloadAndInstall. The optional
 * StartStopListener is told whether an update was found.
 */
package com.brirefen.mengyin.downloadnotice;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.VersionInfo;
import com.brirefen.mengyin.callback.StartStopListener;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.HttpRequests;
import com.brirefen.mengyin.util.ApkUtils;
import com.brirefen.mengyin.util.AppForegroundChecker;
import com.brirefen.mengyin.util.BitmapHelper;
import com.brirefen.mengyin.util.CustomDialog;
import com.brirefen.mengyin.util.DensityUtils;
import com.brirefen.mengyin.util.DeviceInfo;
import com.brirefen.mengyin.util.FileUtils;
import com.brirefen.mengyin.util.PhotoUtils;
import com.brirefen.mengyin.util.RoundedDrawable;
import com.brirefen.mengyin.widget.TypesetTextView;

import java.io.File;

public class UpdateChecker
{
	/**
	 * Stays null when the one-argument constructor is used; every site that notifies it checks for
	 * null first.
	 */
	StartStopListener listener = null;
	
	/**
	 * Installed version code, read once at construction and compared with the server's software
	 * version.
	 */
	int currentVersion;
	
	/**
	 * Hosts every dialog and is the activity that gets finished; the package's click listeners
	 * read it directly.
	 */
	Activity activity;
	
	public UpdateChecker(Activity activity)
	{
		this.activity = activity;
		currentVersion = DeviceInfo.getVersionCode();
	}
	
	public UpdateChecker(Activity activity, StartStopListener listener)
	{
		this.listener = listener;
		this.activity = activity;
		currentVersion = DeviceInfo.getVersionCode();
	}
	
	public void checkForUpdate()
	{
		// The result arrives asynchronously. handleVersionInfo runs only when the reply parses to
		// a non-null version info; otherwise the listener gets onNoUpdate.
		new HttpRequests(new UpdateResponseHandler(this)).clientUpdateVersion();
	}
	
	void handleVersionInfo(VersionInfo info)
	{
		int latestVersion = info.getSoftwareVersion();
		// A finishing activity is treated like no update, so no dialog is attached to a window
		// that is going away. For example, current 41 and latest 42 on a live activity enter this
		// branch.
		if (currentVersion < latestVersion && !activity.isFinishing())
		{
			// When getIsConstraint() returns 0 the optional dialog is shown; any other value skips
			// it and goes straight to install or download.
			if (info.getIsConstraint() == 0)
			{
				showUpdateDialog(info);
			}
			else
			{
				String apkPath = FileUtils.getSavePath(Constant.FileInfo.TYPE_APP) + "mengyin_" + latestVersion + ".apk";
				File apkFile = new File(apkPath);
				// An existing file is reused only if it parses as a package archive. Otherwise it
				// is deleted, so the new download writes a fresh file at the same path.
				if (apkFile.exists() && ApkUtils.isPackageArchiveValid(apkPath))
				{
					showInstallDialog(apkFile);
				}
				else
				{
					if (apkFile.exists())
					{
						apkFile.delete();
					}
					showDownloadChoice(info);
				}
			}
			// onUpdateFound fires as soon as a dialog or download has been started, not after the
			// user chooses or the download ends.
			if (listener != null)
			{
				listener.onUpdateFound();
			}
		}
		else
		{
			if (listener != null)
			{
				listener.onNoUpdate();
			}
		}
	}
	
	/** 更新弹出框 */
	private void showUpdateDialog(VersionInfo info)
	{
		CustomDialog cd = new CustomDialog(activity, R.layout.version_update_dialog);
		TypesetTextView tvContent = (TypesetTextView) cd.findView(R.id.update_dialog_content);
		LinearLayout llBackground = (LinearLayout) cd.findView(R.id.line_update_dialog_bg);
		TextView tvLatestVersion = (TextView) cd.findView(R.id.tv_version_update_latest_version);
		Button btnNow = (Button) cd.findView(R.id.btn_update_dialog_now_download);
		Button btnNext = (Button) cd.findView(R.id.btn_update_dialog_next_download);
		tvContent.setText(info.getVersionInfo());
		tvLatestVersion.setText(activity.getString(R.string.latest_version) + info.getProductVersion());
		// 7 dp converted to pixels, used as the corner radius for the panel and both buttons.
		int radius = DensityUtils.dipToPx(7.0F);
		// The layout's background is copied into a bitmap so RoundedDrawable can redraw it with
		// rounded corners. drawableToBitmap needs a background with a positive intrinsic size.
		Bitmap bitmap = BitmapHelper.getInstance().drawableToBitmap(llBackground.getBackground());
		llBackground.setBackgroundDrawable(new RoundedDrawable(bitmap, radius, 0));
		// Each button sets a different pair in the eight-value corner array, positions 4-5 versus
		// 6-7, so the two buttons are rounded at different corners.
		btnNext.setBackgroundDrawable(buildButtonBackground(new float[] {
				0, 0, 0, 0, radius, radius, 0, 0
		}));
		btnNow.setBackgroundDrawable(buildButtonBackground(new float[] {
				0, 0, 0, 0, 0, 0, radius, radius
		}));
		// This download goes through downloadAndInstall, which checks again for a reusable APK on
		// disk.
		btnNow.setOnClickListener(new UpdateNowListener(this, info, cd));
		btnNext.setOnClickListener(new DismissDialogListener(this, cd));
		cd.show();
	}
	
	/**弹出安装提示框*/
	private void showInstallDialog(final File file)
	{
		CustomDialog cd = new CustomDialog(activity, R.layout.install_dialog);
		TextView tvContent = (TextView) cd.findView(R.id.tv_install_dialog_content);
		Button btnInstallNow = (Button) cd.findView(R.id.btn_install_dialog_install);
		int radius = DensityUtils.dipToPx(5.0F);
		// The content area sets the first four corner values and the install button the last four,
		// so the two pieces split the corners between them.
		tvContent.setBackgroundDrawable(PhotoUtils.createGradientDrawable(new float[] {
				radius, radius, radius, radius, 0, 0, 0, 0
		}, BitmapHelper.getInstance().getResourceColor(R.color.blue_6ec4d0), 0, BitmapHelper.getInstance().getResourceColor(R.color.transparent)));
		btnInstallNow.setBackgroundDrawable(buildButtonBackground(new float[] {
				0, 0, 0, 0, radius, radius, radius, radius
		}));
		btnInstallNow.setOnClickListener(new InstallNowListener(this, file, cd));
		cd.show();
	}
	
	/**
	 * Builds a two-state button background. The e7e7e7 and d8d8d8 gradients share the given corner
	 * radii and are passed to createStateDrawable in that order, the same normal-then-pressed
	 * order HomeViewHelper uses.
	 */
	private Drawable buildButtonBackground(float[] cornerRadius)
	{
		return PhotoUtils.createStateDrawable(
				PhotoUtils.createGradientDrawable(
						cornerRadius, BitmapHelper.getInstance().getResourceColor(R.color.white_e7e7e7), 0, BitmapHelper.getInstance().getResourceColor(R.color.transparent)),
				PhotoUtils.createGradientDrawable(
						cornerRadius, BitmapHelper.getInstance().getResourceColor(R.color.grey_d8d8d8), 0, BitmapHelper.getInstance().getResourceColor(R.color.transparent)));
	}
	
	/** 下载选择 */
	private void showDownloadChoice(VersionInfo info)
	{
		// On Wi-Fi the download begins without asking. On other networks the user must confirm,
		// and cancelling calls the application's finishActivity.
		if (AppForegroundChecker.getInstance().isWifiConnected(activity))
		{
			new UpdateDownloader(activity, info).startDownload();
		}
		else
		{
			CustomDialog ccd = new CustomDialog(activity, R.layout.user_choose_dialog);
			TextView text = (TextView) ccd.findView(R.id.tv_user_choose_dialog_content);
			text.setText(activity.getString(R.string.not_wifi_download_content));
			Button btnSure = (Button) ccd.findView(R.id.btn_user_choose_dialog_sure);
			btnSure.setText(activity.getString(R.string.update));
			btnSure.setOnClickListener(new DownloadNowListener(this, ccd, info));
			Button btnCancel = (Button) ccd.findView(R.id.btn_choose_dialog_cancel);
			btnCancel.setText(activity.getString(R.string.cancel));
			btnCancel.setOnClickListener(new CancelUpdateListener(this, ccd));
			ccd.show();
		}
	}
	
	/**
	 * Called from the optional dialog's download button. A valid APK on disk is opened at once.
	 * Otherwise ApkDownloader downloads with a notification, unlike handleVersionInfo, which uses
	 * UpdateDownloader and its progress dialog.
	 */
	final void downloadAndInstall(VersionInfo info)
	{
		int latestVersion = info.getSoftwareVersion();
		// Same path rule as ApkDownloader and handleVersionInfo; all three must agree or the reuse
		// check never finds a downloaded file.
		String apkPath = FileUtils.getSavePath(Constant.FileInfo.TYPE_APP) + "mengyin_" + latestVersion + ".apk";
		File apkFile = new File(apkPath);
		if (apkFile.exists() && ApkUtils.isPackageArchiveValid(apkPath))
		{
			ApkUtils.openApkFile(apkFile, true);
		}
		else
		{
			if (apkFile.exists())
			{
				apkFile.delete();
			}
			new ApkDownloader(activity).startDownload(info);
		}
	}
}
