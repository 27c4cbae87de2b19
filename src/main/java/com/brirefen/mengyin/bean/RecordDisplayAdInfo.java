/*
 * Entity for table tb_record_display_ad_info, where each row pairs an advertisement id with an int
 * time count and a todayTime string; the methods only read and write these fields.
 */
package com.brirefen.mengyin.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name="tb_record_display_ad_info")
public class RecordDisplayAdInfo extends EntityBase{
	@Column(column = "advertisement_id")
	int advertisementId;
	@Column(column = "time")
	int time;
	/**
	 * Held as a string rather than a date type, so the column keeps whatever text the caller sets;
	 * it is null until set.
	 */
	@Column(column = "today_time")
	private String todayTime;

	public int getAdvertisementId() {
		return advertisementId;
	}

	public void setAdvertisementId(int advertisementId) {
		this.advertisementId = advertisementId;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public String getTodayTime() {
		return todayTime;
	}

	public void setTodayTime(String todayTime) {
		this.todayTime = todayTime;
	}

	@Override
	public String toString() {
		return "RecordDisplayAdInfo{" +
				"advertisementId=" + advertisementId +
				", time=" + time +
				", todayTime='" + todayTime + '\'' +
				'}';
	}


}
