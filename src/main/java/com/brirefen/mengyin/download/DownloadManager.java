/*
 * Keeps the list of app download tasks in memory and mirrors it to the DownloadInfo table. The
 * constructor loads saved rows. Each start wraps the caller's callback in a ManagerCallBack, which
 * writes state and progress into the task before passing events on. Stop, resume, remove, success
 * and failure each rewrite the whole table. Lookups go over the in-memory list, so the list, not
 * the table, is what every call reads.
 */
package com.brirefen.mengyin.download;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.HttpHandler.State;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.bean.DownloadInfo;
import com.brirefen.mengyin.global.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用(APK)下载管理：下载、暂停、继续，下载记录保存在数据库中
 */
public class DownloadManager {

	private List<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();

	private DbUtils db = BaseApplication.db;

	/**
	 * A database error while loading is only logged and leaves the list empty.
	 */
	public DownloadManager() {
		try {
			List<DownloadInfo> rows = db.findAll(DownloadInfo.class);
			if (rows != null) {
				for (DownloadInfo info : rows) {
					// 上次未完成的下载已不在进行，标为暂停
					if (info.getState() != State.SUCCESS && info.getState() != State.FAILURE) {
						info.setState(State.CANCELLED);
					}
					downloadInfoList.add(info);
				}
			}
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
	}

	public DownloadInfo getDownloadInfoByProductId(String productId) {
		for (DownloadInfo info : downloadInfoList) {
			// A null productId never matches, and the first task with an equal id wins.
			if (productId != null && productId.equals(info.getProductId())) {
				return info;
			}
		}
		return null;
	}

	public boolean containsProduct(String productId) {
		return getDownloadInfoByProductId(productId) != null;
	}

	/**
	 * 添加下载任务并开始下载
	 */
	public DownloadInfo addNewDownload(String url, String productId, String fileName, String target,
			boolean autoResume, boolean autoRename, boolean startNow, RequestCallBack<File> callback) throws DbException {
		DownloadInfo info = new DownloadInfo();
		info.setDownloadUrl(url);
		info.setProductId(productId);
		info.setFileSavePath(target);
		info.setAutoResume(autoResume);
		info.setAutoRename(autoRename);
		// Added before starting, so the list already holds the task when callbacks arrive. Saved
		// after starting, so its WAITING state is written. Unlike save, this backup passes a
		// DbException to the caller, after the download has begun.
		downloadInfoList.add(info);
		start(info, callback);
		backupDownloadInfoList();
		return info;
	}

	/** 继续(重新开始)下载 */
	public void resumeDownload(DownloadInfo info, RequestCallBack<File> callback) {
		start(info, callback);
		save();
	}

	private void start(DownloadInfo info, RequestCallBack<File> callback) {
		info.setState(State.WAITING);
		// Uses a new HttpUtils per task and reads the url, path and flags at this moment. The
		// handler is kept so that stop and remove can cancel it.
		HttpHandler<File> handler = new HttpUtils().download(info.getDownloadUrl(), info.getFileSavePath(),
				info.isAutoResume(), info.isAutoRename(), new ManagerCallBack(info, callback));
		info.setHandler(handler);
	}

	/** 暂停下载 */
	public void stopDownload(DownloadInfo info) {
		HttpHandler<File> handler = info.getHandler();
		if (handler != null) {
			handler.cancel();
		}
		// Set here as well, so a task with no handler is still marked paused before the table is
		// rewritten.
		info.setState(State.CANCELLED);
		save();
	}

	public void stopAllDownload() {
		for (DownloadInfo info : downloadInfoList) {
			State state = info.getState();
			// Only waiting, started or loading tasks are stopped. stopDownload does not change the
			// list, so the loop can iterate it directly.
			if (state == State.WAITING || state == State.STARTED || state == State.LOADING) {
				stopDownload(info);
			}
		}
	}

	/** 删除下载任务(文件由调用者处理) */
	public void removeDownload(DownloadInfo info) {
		HttpHandler<File> handler = info.getHandler();
		if (handler != null) {
			handler.cancel();
		}
		// Matches by reference, since neither DownloadInfo nor EntityBase overrides equals.
		downloadInfoList.remove(info);
		save();
	}

	/** 把当前任务列表写入数据库 */
	public void backupDownloadInfoList() throws DbException {
		// Empties the table and saves the whole list again, so the table always ends equal to the
		// list; an empty list leaves an empty table.
		db.deleteAll(DownloadInfo.class);
		if (!downloadInfoList.isEmpty()) {
			db.saveAll(downloadInfoList);
		}
	}

	/**
	 * Only the memory list is cleared; the table keeps its rows until the next save.
	 */
	public void clear() {
		downloadInfoList.clear();
	}

	private void save() {
		try {
			backupDownloadInfoList();
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
	}

	/**
	 * 记录下载状态与进度，再转给界面的回调(界面可随时用setBaseCallBack更换)
	 */
	public class ManagerCallBack extends RequestCallBack<File> {

		private final DownloadInfo info;

		/**
		 * Not final, so setBaseCallBack can point a running task at a new screen; when null,
		 * events only update the task.
		 */
		private RequestCallBack<File> baseCallBack;

		ManagerCallBack(DownloadInfo info, RequestCallBack<File> baseCallBack) {
			this.info = info;
			this.baseCallBack = baseCallBack;
		}

		public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
			this.baseCallBack = baseCallBack;
		}

		@Override
		public void setUserTag(Object userTag) {
			super.setUserTag(userTag);
			if (baseCallBack != null) {
				baseCallBack.setUserTag(userTag);
			}
		}

		@Override
		public void onStart() {
			info.setState(State.STARTED);
			if (baseCallBack != null) {
				baseCallBack.onStart();
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			// Progress only reaches the task object; the table sees it on the next save, such as a
			// later stop or success.
			info.setState(State.LOADING);
			info.setFileLength(total);
			info.setProgress(current);
			if (baseCallBack != null) {
				baseCallBack.onLoading(total, current, isUploading);
			}
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			info.setState(State.SUCCESS);
			// Saved before the screen hears of it, so a screen reading the table already finds the
			// final state.
			save();
			if (baseCallBack != null) {
				baseCallBack.onSuccess(responseInfo);
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			info.setState(State.FAILURE);
			save();
			if (baseCallBack != null) {
				baseCallBack.onFailure(error, msg);
			}
		}

		@Override
		public void onCancelled() {
			// Not saved here; stopDownload saves after cancelling.
			info.setState(State.CANCELLED);
			if (baseCallBack != null) {
				baseCallBack.onCancelled();
			}
		}
	}
}
