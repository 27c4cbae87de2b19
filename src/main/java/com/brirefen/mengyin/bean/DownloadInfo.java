/*
 * Describes one app download task as kept by the download manager. The persisted columns hold
 * where to fetch and save the file, the last known state and byte counts, and the resume and
 * rename flags. The live HttpHandler is transient, so a row read back from the database has no
 * handler and must be started again to download.
 */
package com.brirefen.mengyin.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * 下载任务信息，由DownloadManager保存在本地；productId为应用ID
 */
@Table(name = "tb_download_info")
public class DownloadInfo extends EntityBase {

	// 正在进行的下载，不存入数据库
	@Transient
	private HttpHandler<File> handler;
	/**
	 * Last state set by the manager; rows loaded at startup that were not SUCCESS or FAILURE come
	 * back as CANCELLED.
	 */
	@Column(column = "state")
	private HttpHandler.State state;
	@Column(column = "download_url")
	private String downloadUrl;
	/**
	 * Lookup key for the task; when two tasks share an id, only the first in the list is ever
	 * found.
	 */
	@Column(column = "product_id")
	private String productId;
	@Column(column = "file_save_path")
	private String fileSavePath;
	/**
	 * Bytes loaded so far and the total; fileLength is 0 until the server has sent it.
	 */
	@Column(column = "progress")
	private long progress;
	/**
	 * Example: progress 512 with fileLength 2048 means a quarter of the file has arrived.
	 */
	@Column(column = "file_length")
	private long fileLength;
	/**
	 * Both flags are passed unchanged to HttpUtils.download each time the task is started.
	 */
	@Column(column = "auto_resume")
	private boolean autoResume;
	@Column(column = "auto_rename")
	private boolean autoRename;

	public HttpHandler<File> getHandler() {
		return handler;
	}

	public void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}

	public HttpHandler.State getState() {
		return state;
	}

	public void setState(HttpHandler.State state) {
		this.state = state;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public boolean isAutoResume() {
		return autoResume;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	public boolean isAutoRename() {
		return autoRename;
	}

	public void setAutoRename(boolean autoRename) {
		this.autoRename = autoRename;
	}
}
