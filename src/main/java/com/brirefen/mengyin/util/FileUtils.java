/*
 * File helpers for assets, internal app storage, and a storage root that is external storage when
 * mounted and the internal files directory otherwise. getSavePath and getSavePathWithName build
 * typed subdirectory paths on that root and create them through createDirectory, which checks
 * fileExists first. deleteDirectory recurses through deleteFile and stops at the first failure.
 * Failures are logged or printed and reported as null or false rather than thrown.
 */
package com.brirefen.mengyin.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FileUtils {

	private static Context context = BaseApplication.baseInstance();

	/**
	 * 列出assets文件夹里的文件
	 * 
	 * @param assetsName
	 *            文件夹名称
	 */
	public static String[] listAssets(String assetsName) {

		// Null is returned for an empty name or when listing fails, so callers must check for
		// null.
		String[] list = null;

		try {

			if (!TextUtils.isEmpty(assetsName)) {

				list = context.getAssets().list(assetsName);
			}

		} catch (IOException e) {

			e.printStackTrace();
		}

		return list;
	}

	// 从服务器下载文件，保存到本地
	public static boolean downloadFile(String imgPath, String filePath) {

		// Becomes true only after every byte has been written and flushed; any failure, including
		// a malformed URL, leaves false.
		boolean result = false;
		FileOutputStream fos = null;

		try {

			URL url = new URL(imgPath);
			// filePath is a name inside the app's private files directory; openFileOutput rejects
			// names that contain path separators.
			fos = BaseApplication.baseInstance()
					.openFileOutput(filePath, Context.MODE_PRIVATE);
			InputStream is = url.openStream(); // getContent() gives an image object, not a stream, on a desktop JVM

			byte[] bytes = BitmapHelper.getInstance().readBytes(is);
			fos.write(bytes);

			fos.flush();
			result = true;

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * 读取data/data/包名/files/下的文件，返回inputstream
	 * 
	 * @param filePath
	 *            文件名称
	 */
	public static FileInputStream openInternalFile(String filePath) {

		FileInputStream fis = null;
		File file = new File(BaseApplication.baseInstance().getFilesDir()
				.getPath() + File.separator + filePath);

		// Returns null when the file is absent, so a missing file is told apart from an open
		// stream by a null check.
		if (file.exists()) {
			try {
				fis = BaseApplication.baseInstance().openFileInput(
						filePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		return fis;
	}

	// 获得存储路径
	public static String getStoragePath() {
		String path;
		// Both branches end with a separator, so callers can append a relative path directly.
		if (DeviceUtils.isSdcardMounted()) {
			path = Environment.getExternalStorageDirectory().toString()
					+ File.separator;
		} else {
			path = context.getFilesDir().getPath() + File.separator;
		}

		return path;
	}

	/**
	 * 创建目录，如果目录已存在直接返回true
	 * 
	 * @param path
	 *            .文件路径，建议使用getSavePath 方法提供的路径
	 * @return Boolean
	 */
	public static boolean createDirectory(String path) {

		// An existing path returns true even when it names a plain file rather than a directory.
		if (fileExists(path)) {
			return true;
		}

		return new File(path).mkdirs();
	}

	/**
	 * 获取下载文件的路径
	 * 
	 * @param type
	 *            文件类型：0.应用 1.公共文件 2.水印 3.拍照 4.水印照片 5.皮肤 6.水印字体
	 * @return 相应的路径
	 */
	public static String getSavePath(int type) {

		// Stays null for an unknown type, which also skips directory creation; the path is
		// returned whether or not creation succeeded.
		String sPath = null;

		switch (type) {

		case Constant.FileInfo.TYPE_APP:
			sPath = getStoragePath() + Constant.FileInfo.SAVE_APP_PATH;
			break;

		case Constant.FileInfo.TYPE_FILE:
			sPath = getStoragePath() + Constant.FileInfo.SAVE_FILE_PATH;
			break;

		case Constant.FileInfo.TYPE_WATERMARK:
			sPath = getStoragePath() + Constant.FileInfo.SAVE_WATERMARK_PATH;
			break;

		case Constant.FileInfo.TYPE_TAKE_PICTURE:
			sPath = getStoragePath() + Constant.FileInfo.SAVE_TAKE_PICTURE_PATH;
			break;

		case Constant.FileInfo.TYPE_WATERMARK_PHOTO:
			sPath = getStoragePath() + Constant.FileInfo.SAVE_WATERMARK_PHOTO_PATH;
			break;

		case Constant.FileInfo.TYPE_SKIN:
			sPath = getStoragePath() + Constant.FileInfo.SAVE_SKIN_PATH;
			break;

		case Constant.FileInfo.TYPE_WATERMARK_FONT:
			sPath = getStoragePath() + Constant.FileInfo.SAVE_WATERMARK_FONT_PATH;
			break;
		default:
			LogUtils.e("保存的文件类型出错");
			break;
		}

		if (!TextUtils.isEmpty(sPath)) {

			createDirectory(sPath);
		}

		return sPath;
	}
	
	
	/**
	 * 获取下载文件的路径
	 * 
	 * @param type
	 *            文件类型：0.应用 1.公共文件 2.水印
	 * @param imageUrl 子目录名，用于水印类型，结果为 path/imageUrl/
	 * @return 相应的路径
	 */
	public static String getSavePathWithName(int type, String imageUrl) {

		String sPath = null;

		switch (type) {

		case Constant.FileInfo.TYPE_APP:
			sPath = getStoragePath() + Constant.FileInfo.SAVE_APP_PATH;
			break;

		case Constant.FileInfo.TYPE_FILE:
			sPath = getStoragePath() + Constant.FileInfo.SAVE_FILE_PATH;
			break;

		case Constant.FileInfo.TYPE_WATERMARK:
			// Only the watermark type uses imageUrl, giving root + watermark path + imageUrl +
			// separator; the other types ignore it.
			sPath = getStoragePath() + Constant.FileInfo.SAVE_WATERMARK_PATH + imageUrl + File.separator;
			break;
		default:
			LogUtils.e("保存的文件类型出错");
			break;
		}

		if (!TextUtils.isEmpty(sPath)) {

			createDirectory(sPath);
		}

		return sPath;
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param filePath
	 */
	public static boolean fileExists(String filePath) {

		boolean result = false;

		// A null or blank path counts as missing and is logged rather than thrown.
		if (StringUtils.isBlank(filePath)) {

			LogUtils.i("文件路径为空");
		}

		else {

			if (new File(filePath).exists()) {

				result = true;

			} else {

				LogUtils.i("文件不存在");
			}
		}

		return result;
	}

	/**
	 * 删除文件夹下所有文件
	 * 
	 * @param dirPath
	 *            文件夹路径
	 * @return boolean
	 */
	public static boolean deleteDirectory(String dirPath) {

		if (!dirPath.endsWith(File.separator)) {

			dirPath = dirPath + File.separator;
		}

		File file = new File(dirPath);

		if (!file.exists() || !file.isDirectory()) {

			return false;
		}

		boolean flag = true;
		File[] files = file.listFiles();
		for (int i = 0; i < files.length; i++) {

			if (files[i].isFile()) {

				// The first failed child deletion stops the loop, so the directory itself is kept
				// and false is returned.
				flag = FileUtils.deleteFile(files[i].getAbsolutePath());
				if (!flag) {

					break;
				}
			}

			else {

				flag = FileUtils.deleteDirectory(files[i].getAbsolutePath());
				if (!flag) {

					break;
				}
			}
		}

		if (!flag) {

			return false;
		}

		// Succeeds only once every child above was removed, since a non-empty directory cannot be
		// deleted.
		if (file.delete()) {

			return true;
		}

		else {

			return false;
		}
	}

	/**
	 * 删除文件
	 * 
	 * @param filePath
	 */
	public static boolean deleteFile(String filePath) {

		boolean result = false;
		File file = new File(filePath);

		// Returns false for directories and missing paths as well as for a failed delete.
		if (file.isFile() && file.exists() && file.delete()) {

			result = true;
		}

		return result;
	}
}
