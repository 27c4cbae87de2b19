/*
 * Statistic request for one app, adding its id to the inherited device fields.
 */
package com.brirefen.mengyin.http.bean.request;

/**
 * 功能描述：应用下载、安装、激活统计参数
 */
public class RequestAppStatisticsParams extends RequestStatisticCommon {
	int appId;

	public void setAppId(int appId) {
		this.appId = appId;
	}
}
