/*
 * One stretch of online time stored locally. startTime and endTime bound it and useTime holds its
 * length, in milliseconds, and todayTime names the day it was saved.
 */
package com.brirefen.mengyin.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 一次在线时长记录（毫秒），按保存当天的日期归类
 */
@Table(name = "tb_record_online_time_info")
public class RecordOnlineTimeInfo extends EntityBase {
	@Column(column = "start_time")
	long startTime;
	@Column(column = "end_time")
	long endTime;
	@Column(column = "use_time")
	long useTime;
	@Column(column = "today_time")
	String todayTime;

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getUseTime() {
		return useTime;
	}

	/**
	 * Set by the caller; nothing here derives it from startTime and endTime.
	 */
	public void setUseTime(long useTime) {
		this.useTime = useTime;
	}

	public void setTodayTime(String todayTime) {
		this.todayTime = todayTime;
	}
}
