package com.brirefen.mengyin.viewstate;

/**
 * Connecting and ConnectChange have no fragment in ViewStateFragments.
 */
public enum ViewState {
	/** 网络断开*/
	DisConnect,
	/** 网络连接*/
	Connect,
	
	ConnectChange,
	/** 数据正在准备*/
	Start,

	/** 数据跟新中*/
	Loading,

	/** 连接中*/
	Connecting,
	
	/** 请求失败*/
	Fail,

	/** 请求成功*/
	Success,

	/** 无数据*/
	NoData
	
}
