/*
 * Query for one user's messages that are newer than queryDate; both fields are set through plain
 * setters with no checks.
 */
package com.brirefen.mengyin.http.bean.request;

import java.util.Date;

/**
 * 功能描述：查询某时间之后的消息
 */
public class RequestMessage {
	Date queryDate;//上次查询时间
	int userId;

	public void setQueryDate(Date queryDate) {
		this.queryDate = queryDate;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
