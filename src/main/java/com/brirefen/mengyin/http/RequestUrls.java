package com.brirefen.mengyin.http;

/**
 * 网址 + 接口
 * 
 */
public class RequestUrls {

	/**
	 * 应用的首页
	 */
	public static final String MAIN_SERVER = "http://www.photoapp.example/";

	/**
	 * 最主要的请求数据网址（系统属性 mengyin.server 可指向别的服务器，如本机的替代服务器）
	 */
	public static final String DOMAIN = System.getProperty("mengyin.server", "http://my.photoapp.example/");

	/**
	 * 提交数据时的接收的key 1:请求方式:POST地址 2:发送参数名-paramJson（对象参数类） 3: 手机参数 对象参数类
	 */
	public static final String REQUEST_PARAM = "paramJson";// 提交表单项的参数名字(通用)
	/**
	 * HttpSend.getRequestParams always adds this field, carrying the JSON of a new
	 * RequestPhoneParams. REQUEST_PARAM is added only when a non-null object serialises to a
	 * non-empty string. Both go in through addQueryStringParameter, and HttpSend logs them as
	 * url?paramJson=...&phoneParamJson=..., so renaming either key changes what the server
	 * receives.
	 */
	public static final String REQUEST_PHONE_PARAM = "phoneParamJson";// 提交的手机参数名

	// =====================================网址列表===========================================

	// 基础信息接口
	/**
	 * 发送异常日志信息
	 */
	public static final String CLIENT_SEND_EXCEPTION = DOMAIN
			+ "clientAddExceptionLog";
	/**
	 * 每次安装上报该机器信息
	 */
	public static final String CLIENT_INSTALL = DOMAIN + "clientInstall";
	/**
	 * 每次卸载上报该机器信息
	 */
	public static final String CLIENT_UPDATE_INSTALL = DOMAIN
			+ "clientUpdateInstall";
	/**
	 * 记录客户端每次打开的在线时长
	 */
	public static final String CLIENT_RECORD_ONLINE_TIME = DOMAIN
			+ "clientRecordOnlineTime";
	/**
	 * 检测App更新
	 */
	public static final String CLIENT_UPDATE_VERSION = DOMAIN
			+ "clientUpdateVersion";
	/**
	 * 记录客户端曝光数，即展示广告的次数
	 */
	public static final String CLIENT_RECORD_DISPLAY_ADVERTISEMENT = DOMAIN
			+ "clientRecordDisplayAdvertisement";

	/**
	 * 记录客户端点击广告的次数
	 */
	public static final String CLIENT_RECORD_CLICK_ADVERTISEMENT = DOMAIN
			+ "clientRecordClickAdvertisement";

	/**
	 * 记录客户端激活量
	 */
	public static final String CLIENT_RECORD_ACTIVITY = DOMAIN
			+ "clientRecordActivity";

	/**
	 * 客戶端登陸
	 */
	public static final String CLIENT_LOGIN = DOMAIN + "clientLogin";

	/**
	 * 客戶端意見反饋
	 */
	public static final String CLIENT_ADD_SUGGESTION_FEEDBACK = DOMAIN
			+ "clientAddSuggestionFeedback";

	/**
	 * 客戶端查詢消息列表
	 * <p>
	 * 接口中文名/英文名：客户端查询消息列表
	 * </p>
	 */
	public static final String CLIENT_QUERY_MESSAGE_TYPE_DETAIL_LIST = DOMAIN
			+ "clientQueryMessageTypeDetailList";

	/**
	 * 获取客戶端热词
	 * <p>
	 * 客户端获取热词列表
	 * </p>
	 */
	public static final String CLIENT_QUERY_HOT_WORD_LIST = DOMAIN
			+ "clientQueryHotWordList";

	/**
	 * 获取客户端换肤zip包
	 */
	public static final String CLIENT_QUERY_SKIN_ZIP_URL = DOMAIN
			+ "clientQuerySkinZipUrl";

	/**
	 * 根据策略id返回最新的广告状态
	 * <p>
	 * 接口中文名/英文名：根据策略id返回最新的广告状态
	 * </p>
	 */
	public static final String CLIENT_ADVERTISEMENT_STATE = DOMAIN
			+ "clientAdvertisementState";

	// 开屏广告接口
	/**
	 * 查询并返回开屏广告
	 */
	public static final String CLIENT_SPLASH_SCREEN_LIST = DOMAIN
			+ "clientRequestSplashScreenList";

	// 菜单广告接口
	/**
	 * 查询并返回菜单广告
	 */
	public static final String CLIENT_REQUEST_MENU_AD_LIST = DOMAIN
			+ "clientRequestMenuAdList";

	// 应用下载广告接口
	/**
	 * 返回所有的流通广告
	 */
	public static final String CLIENT_REQUEST_CIRCULATION_AD_LIST = DOMAIN
			+ "clientRequestCirculationAdList";

	/**
	 * 返回所有的发现广告
	 */
	public static final String CLIENT_REQUEST_DISCOVERY_AD_LIST = DOMAIN
			+ "clientRequestDiscoveryAdList";

	/**
	 * 应用下载，根据应用Id，返回详情情况
	 * <p>
	 * 接口中文名/英文名：应用详情
	 * </p>
	 */
	public static final String CLIENT_APP_DETAIL = DOMAIN + "clientAppDetail";

	// 推广量统计
	/**
	 * 记录应用下载数量
	 * <p>
	 * 接口中文名/英文名：客户端记录应用下载数量
	 * </p>
	 */
	public static final String CLIENT_APP_DOWNLOAD_COUNT = DOMAIN
			+ "clientAppDownloadCount";

	/**
	 * 记录应用安装数量
	 * <p>
	 * 接口中文名/英文名：客户端记录应用安装数量
	 * </p>
	 */
	public static final String CLIENT_APP_INSTALL_COUNT = DOMAIN
			+ "clientAppInstallCount";

	/**
	 * 记录应用激活数量
	 * <p>
	 * 接口中文名/英文名：客户端记录应用激活数量
	 * </p>
	 */
	public static final String CLIENT_APP_ACTIVATE_COUNT = DOMAIN
			+ "clientAppActivateCount";

	// 水印接口
	/**
	 * 接口中文名/英文名：客户端查询水印列表
	 */
	public static final String CLIENT_QUERY_WATERMARK_LIST = DOMAIN
			+ "clientQueryWatermarkList";

	/**
	 * 接口中文名/英文名：客户端查询水印类型列表
	 */
	public static final String CLIENT_QUERY_WATERMARK_TYPE_LIST = DOMAIN
			+ "clientQueryWatermarkTypeList";

	/**
	 * 接口中文名/英文名：客户端查询水印控件列表
	 */
	public static final String CLIENT_QUERY_WATERMARK_WIDGET_LIST = DOMAIN
			+ "clientQueryWatermarkWidgetList";

	/**
	 * 接口中文名/英文名：客户端分享后解锁水印
	 */
	public static final String CLIENT_UNLOCK_WATERMARK = DOMAIN
			+ "clientUnlockWatermark";

	/**
	 * 接口中文名/英文名：检测水印更新
	 * <p>
	 * 检查本地水印包是否有更新
	 * </p>
	 */
	public static final String CLIENT_CHECK_WATERMARK_HAS_UPDATE = DOMAIN
			+ "clientCheckWatermarkHasUpdate";
}
