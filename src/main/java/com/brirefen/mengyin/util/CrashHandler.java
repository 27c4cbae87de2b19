/*
 * Catches any exception that no thread handles and turns it into an app restart. getInstance
 * lazily builds one shared handler, and init installs it as the default for all threads; nothing
 * is caught until init runs. On a crash the stack trace goes to LogUtils and Logcat, and test
 * builds also write it to exception.txt on external storage. After a one-second pause an alarm is
 * set to relaunch HomeActivity, and BaseApplication.finishActivity is called.
 */
package com.brirefen.mengyin.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.activity.HomeActivity;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 全局异常捕获
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler mCrashHandler = null;

	/**
	 * Synchronized so that two threads calling at once cannot both see null and create two
	 * handlers.
	 */
	public synchronized static CrashHandler getInstance() {
		if (null == mCrashHandler) {
			mCrashHandler = new CrashHandler();
		}

		return mCrashHandler;
	}

	public void init() {
		// The previously set default handler is not kept, so it is no longer called for uncaught
		// exceptions.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		String errorMsg = Log.getStackTraceString(ex);

		LogUtils.e(errorMsg);
		Log.e("LOG", errorMsg);
		// Only test builds keep the trace on disk; other builds rely on the two log calls above.
		if (Constant.BaseSet.IS_TEST_VERSION) {
			this.saveExceptionToFile(errorMsg);
		} else {
			if (!TextUtils.isEmpty(errorMsg) && errorMsg.length() > 9) {
				final String exString = "Exception";
				final int exIndex = errorMsg.indexOf(exString) + exString.length();
				errorMsg = errorMsg.substring(0, exIndex);
			}
		}

		try {
			// An interrupt cuts the pause short and is ignored, and the restart is still
			// scheduled.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}

		restartApp();
	}

	/** 重启应用 */
	private void restartApp() {
		// 创建重启的Intent
		final Intent intent = new Intent(BaseApplication.baseInstance(), HomeActivity.class);

		// 创建延迟的执行对象
		final PendingIntent pendingIntent = PendingIntent.getActivity(
				BaseApplication.baseInstance(), 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		// 使用AlarmManager延迟启动应用
		final AlarmManager alarmManager = (AlarmManager) BaseApplication.baseInstance()
				.getSystemService(Context.ALARM_SERVICE);
		// This is a wall-clock alarm one second ahead. FLAG_CANCEL_CURRENT drops an earlier
		// pending launch with the same request code, so only one relaunch is queued.
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
				pendingIntent);

		BaseApplication.baseInstance().finishActivity();
	}

	/**
	 * 保存异常到文件目录
	 *
	 * @param fileContent 备份内容
	 */
	private void saveExceptionToFile(String fileContent) {
		String filePath = null;
		try {
			// 创建存储路径并保存文件
			final String fileName = "exception.txt";

			final File sdCardDir = Environment.getExternalStorageDirectory();

			final StringBuilder builder = new StringBuilder(sdCardDir.toString());
			builder.append(File.separator);
			builder.append(fileName);
			filePath = builder.toString();

			final File createFile = new File(filePath);

			if (!createFile.exists()) {
				createFile.createNewFile();
			}

			// The file is opened without append, so it holds only the latest trace. Any error is
			// printed and swallowed so the restart still runs.
			final FileOutputStream writer = new FileOutputStream(filePath);
			writer.write(fileContent.getBytes());
			writer.close();
		} catch (Exception error) {
			error.printStackTrace();
		}
	}
}
