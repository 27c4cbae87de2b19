/*
 * Turns each app event or query into one server call. Most methods fill a request bean with device
 * identifiers from DeviceInfo and BaseSet.PACKAGE_NO. They then hand the bean, with an endpoint
 * from RequestUrls, to the shared HttpSend instance, which serialises it to JSON and posts it. The
 * listener given to the constructor goes with every call, so all replies from one instance reach
 * the same ResponseListener. Methods return at once and report nothing themselves; some drop the
 * call silently on null or empty input, while others forward whatever they get.
 */
package com.brirefen.mengyin.http;

import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.net.ResponseListener;
import com.brirefen.mengyin.util.DeviceInfo;
import com.brirefen.mengyin.util.PhotoUtils;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant.BaseSet;
import com.brirefen.mengyin.http.bean.request.RequestAddExceptionLog;
import com.brirefen.mengyin.http.bean.request.RequestAdvertParams;
import com.brirefen.mengyin.http.bean.request.RequestAppStatisticsParams;
import com.brirefen.mengyin.http.bean.request.RequestInstallDetails;
import com.brirefen.mengyin.http.bean.request.RequestLogin;
import com.brirefen.mengyin.http.bean.request.RequestMessage;
import com.brirefen.mengyin.http.bean.request.RequestRecordClickAd;
import com.brirefen.mengyin.http.bean.request.RequestRecordDisplayAd;
import com.brirefen.mengyin.http.bean.request.RequestRecordOnlineTime;
import com.brirefen.mengyin.http.bean.request.RequestStatisticCommon;
import com.brirefen.mengyin.http.bean.request.RequestSuggestionFeedback;
import com.brirefen.mengyin.http.bean.request.RequestWatermarkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求类
 * 
 */
public class HttpRequests {

	/**
	 * Read on every call rather than bound per request, so one instance sends all of its replies
	 * to this same listener.
	 */
	ResponseListener requestResultImpl;

	/**
	 * Leaves the listener null; requests still go out, and HttpSend then skips setUrl.
	 */
	public HttpRequests() {

	}

	/**
	 * 设置网络回调
	 * 
	 * @param requestResultImpl
	 */
	public HttpRequests(ResponseListener requestResultImpl) {
		this.requestResultImpl = requestResultImpl;
	}

	/**
	 * 发送异常信息
	 * <p>
	 * 接口中文名/英文名：发送异常信息
	 * </p>
	 * 
	 * @param exceptionCode
	 *            异常代码
	 * @param exceptionName
	 *            异常名称
	 * @param exceptionLog
	 *            异常日志内容
	 */
	public void clientSendExceptionInfo(String exceptionCode,
			String exceptionName, String exceptionLog) {
		// All three strings must be non-empty (not null and longer than zero); if any is missing,
		// the log is dropped without a request, so the listener hears nothing.
		if (TextUtils.isEmpty(exceptionCode)
				|| TextUtils.isEmpty(exceptionName)
				|| TextUtils.isEmpty(exceptionLog)) {
			return;
		}

		RequestAddExceptionLog requestAddExceptionLog = new RequestAddExceptionLog();
		requestAddExceptionLog.setExceptionLog(exceptionLog);
		requestAddExceptionLog.setExceptionCode(exceptionCode);
		requestAddExceptionLog.setExceptionName(exceptionName);
		requestAddExceptionLog.setAndroidVersion(DeviceInfo.getSdkVersion());
		requestAddExceptionLog.setGateway(DeviceInfo.getOperatorName());
		requestAddExceptionLog.setPhoneModel(DeviceInfo.getDeviceModel());
		// The record date is the time of sending, taken from PhotoUtils.getCurrentTime, not a time
		// the caller passes in.
		requestAddExceptionLog
				.setRecordDate(PhotoUtils.getCurrentTime(4));
		requestAddExceptionLog
				.setSoftwareVersion(DeviceInfo.getVersionCode());
		// Sent as a single object, so paramJson holds one JSON object rather than an array.
		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_SEND_EXCEPTION, requestAddExceptionLog,
				requestResultImpl);
	}

	/**
	 * 客户端安装时调此接口记录一次
	 * <p>
	 * 接口中文名/英文名：客户端安装
	 * </p>
	 * 
	 */
	public void clientInstall() {
		// Fills the fullest device profile of any method here: IMSI, ICCID and phone number on top
		// of the fields shared with the other statistics calls.
		RequestInstallDetails requestInstallDetails = new RequestInstallDetails();
		requestInstallDetails.setGateway(DeviceInfo.getOperatorName());
		requestInstallDetails.setImeiCode(DeviceInfo.getImei());
		requestInstallDetails.setMacAddress(DeviceInfo.getMacAddress());
		requestInstallDetails.setPackageNo(BaseSet.PACKAGE_NO);
		requestInstallDetails.setPhoneModel(DeviceInfo.getDeviceModel());
		requestInstallDetails.setPhoneSystem(DeviceInfo.getSdkVersion());
		requestInstallDetails.setSoftwareVision(DeviceInfo.getVersionCode());
		// Region is read from the BaseApplication singleton at call time, so it is whatever detail
		// address that object holds at that moment.
		requestInstallDetails.setUserRegion(BaseApplication.baseInstance()
				.getDetailAddr());
		requestInstallDetails.setPhoneNum(DeviceInfo.getPhoneNumber());
		requestInstallDetails.setImsiCode(DeviceInfo.getImsi());
		requestInstallDetails.setIccidCode(DeviceInfo.getSimSerialNumber());
		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_INSTALL, requestInstallDetails,
				requestResultImpl);
		// Logged right after sendRequestForPost returns, not when the server replies.
		LogUtils.e("clientInstall is running");
	}

	/**
	 * 客户端卸载时调此接口记录一次
	 * <p>
	 * 接口中文名/英文名：客户端卸载
	 * </p>
	 * 
	 */
	public void clientUninstall() {
		// Uses the common statistic bean with only IMEI, MAC and package number, posted to
		// CLIENT_UPDATE_INSTALL, which RequestUrls documents as the uninstall report.
		RequestStatisticCommon uninstall = new RequestStatisticCommon();
		uninstall.setImeiCode(DeviceInfo.getImei());
		uninstall.setMacAddress(DeviceInfo.getMacAddress());
		uninstall.setPackageNo(BaseSet.PACKAGE_NO);
		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_UPDATE_INSTALL, uninstall, requestResultImpl);
	}

	/**
	 * 记录客户端每次打开的在线时长
	 * <p>
	 * 接口中文名/英文名：客户端记录在线时长
	 * </p>
	 * 
	 * @param useTime
	 *            使用时长
	 */
	public void clientRecordOnlineTime(long useTime) {
		RequestRecordOnlineTime recordOnlineTime = new RequestRecordOnlineTime();
		recordOnlineTime.setImeiCode(DeviceInfo.getImei());
		recordOnlineTime.setMacAddress(DeviceInfo.getMacAddress());
		recordOnlineTime.setUseTime(useTime);
		recordOnlineTime.setPackageNo(BaseSet.PACKAGE_NO);
		// The single record is wrapped in a one-element list, so Gson writes it as a JSON array
		// such as [{...}], unlike the other statistics calls, which send one object.
		List<RequestRecordOnlineTime> requests = new ArrayList<RequestRecordOnlineTime>();
		requests.add(recordOnlineTime);
		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_RECORD_ONLINE_TIME, requests,
				requestResultImpl);
	}

	/**
	 * 记录客户端激活情况
	 * <p>
	 * 接口中文名/英文名：客户端激活
	 * </p>
	 * 
	 */
	public void clientRecordActivity() {
		// Sends the same three identifying fields as clientUninstall; only the endpoint differs,
		// so the server can tell the two apart by URL alone.
		RequestStatisticCommon record = new RequestStatisticCommon();
		record.setImeiCode(DeviceInfo.getImei());
		record.setMacAddress(DeviceInfo.getMacAddress());
		record.setPackageNo(BaseSet.PACKAGE_NO);
		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_RECORD_ACTIVITY, record, requestResultImpl);
	}

	/**
	 * 记录客户端广告展示次数
	 * <p>
	 * 接口中文名/英文名：客户端记录广告展示
	 * </p>
	 * 
	 * @param request
	 */
	public void clientRecordDisplayAdvertisement(
			List<RequestRecordDisplayAd> request) {
		// A null or empty list sends nothing. No device fields are added here; the elements go out
		// exactly as the caller built them.
		if (request == null || request.isEmpty()) {
			return;
		}

		HttpSend.getInstance()
				.sendRequestForPost(
						RequestUrls.CLIENT_RECORD_DISPLAY_ADVERTISEMENT,
						request, requestResultImpl);
	}

	/**
	 * 记录客户端广告点击次数
	 * <p>
	 * 接口中文名/英文名：客户端记录广告点击次数
	 * </p>
	 * 
	 * @param advertisementId
	 */
	public void clientRecordClickAdvertisement(int advertisementId) {
		// advertisementId is sent as given with no range check, so 0 or negative ids reach the
		// server unchanged.
		RequestRecordClickAd click = new RequestRecordClickAd();
		click.setImeiCode(DeviceInfo.getImei());
		click.setMacAddress(DeviceInfo.getMacAddress());
		click.setAdvertisementId(advertisementId);
		click.setPackageNo(BaseSet.PACKAGE_NO);
		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_RECORD_CLICK_ADVERTISEMENT, click,
				requestResultImpl);
	}

	/**
	 * 记录应用下载数量
	 * <p>
	 * 接口中文名/英文名：客户端记录应用下载数量
	 * </p>
	 * 
	 * @param appId
	 */
	public void clientAppDownloadCount(int appId) {
		// clientAppDownloadCount, clientAppInstallCount and clientAppActivateCount build identical
		// beans and differ only in endpoint, so a change to the bean fields should be made in all
		// three.
		RequestAppStatisticsParams params = new RequestAppStatisticsParams();
		params.setImeiCode(DeviceInfo.getImei());
		params.setMacAddress(DeviceInfo.getMacAddress());
		params.setAppId(appId);
		params.setPackageNo(BaseSet.PACKAGE_NO);
		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_APP_DOWNLOAD_COUNT, params,
				requestResultImpl);
	}

	/**
	 * 记录应用安装数量
	 * <p>
	 * 接口中文名/英文名：客户端记录应用安装数量
	 * </p>
	 * 
	 * @param appId
	 */
	public void clientAppInstallCount(int appId) {
		RequestAppStatisticsParams params = new RequestAppStatisticsParams();
		params.setImeiCode(DeviceInfo.getImei());
		params.setMacAddress(DeviceInfo.getMacAddress());
		params.setAppId(appId);
		params.setPackageNo(BaseSet.PACKAGE_NO);
		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_APP_INSTALL_COUNT, params, requestResultImpl);
	}

	/**
	 * 记录应用激活数量
	 * <p>
	 * 接口中文名/英文名：客户端记录应用激活数量
	 * </p>
	 * 
	 * @param appId
	 */
	public void clientAppActivateCount(int appId) {
		RequestAppStatisticsParams params = new RequestAppStatisticsParams();
		params.setImeiCode(DeviceInfo.getImei());
		params.setMacAddress(DeviceInfo.getMacAddress());
		params.setAppId(appId);
		params.setPackageNo(BaseSet.PACKAGE_NO);
		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_APP_ACTIVATE_COUNT, params,
				requestResultImpl);
	}

	/**
	 * 客户端用户登录
	 * <p>
	 * 接口中文名/英文名：客户端登录
	 * </p>
	 * 
	 * @param params
	 */
	public void clientLogin(RequestLogin params) {
		// A null login bean is dropped silently; a non-null one is sent as it is, with no check on
		// its contents.
		if (params == null) {
			return;
		}

		HttpSend.getInstance().sendRequestForPost(RequestUrls.CLIENT_LOGIN,
				params, requestResultImpl);
	}

	/**
	 * 客户端检测App更新
	 * <p>
	 * 接口中文名/英文名：客户端检测更新
	 * </p>
	 */
	public void clientUpdateVersion() {
		// Uses the overload without an object, so the request carries only phoneParamJson and no
		// paramJson field.
		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_UPDATE_VERSION, requestResultImpl);
	}

	/**
	 * 客户端查询水印种类
	 * <p>
	 * 接口中文名/英文名：客户端查询水印类型列表
	 * </p>
	 */
	public void clientQueryWatermarkTypeList() {
		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_QUERY_WATERMARK_TYPE_LIST, requestResultImpl);
	}

	/**
	 * 客户端查询水印列表
	 * <p>
	 * 接口中文名/英文名：客户端查询水印列表
	 * </p>
	 * 
	 * @param params
	 */
	public void clientQueryWatermarkList(RequestWatermarkInfo params) {
		// No null check here, unlike clientQueryMessageList: a null bean makes HttpSend omit
		// paramJson and send phone parameters only.
		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_QUERY_WATERMARK_LIST, params,
				requestResultImpl);
	}

	/**
	 * 客户端查询水印控件列表
	 * <p>
	 * 接口中文名/英文名：客户端查询水印控件列表
	 * </p>
	 * 
	 */
	public void clientQueryWatermarkWidgetList(int watermarkId) {
		// The int is serialised directly, so paramJson is a bare JSON number: watermarkId 12 gives
		// paramJson=12, not an object.
		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_QUERY_WATERMARK_WIDGET_LIST, watermarkId,
				requestResultImpl);
	}

	/**
	 * 客户端分享后解锁水印
	 * <p>
	 * 接口中文名/英文名：客户端分享后解锁水印
	 * </p>
	 * 
	 * @param watermarkId
	 *            水印id 详见客户端查询水印列表接口
	 */
	public void clientUnlockWatermark(int watermarkId) {
		// Sent in the same bare-number form as clientQueryWatermarkWidgetList.
		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_UNLOCK_WATERMARK, watermarkId,
				requestResultImpl);
	}

	/**
	 * 客户端意见反馈
	 * <p>
	 * 接口中文名/英文名：客户端意见反馈
	 * </p>
	 * 
	 * @param params
	 *            意见反馈参数
	 */
	public void clientAddSuggestionFeedback(RequestSuggestionFeedback params) {
		// A null feedback bean is not rejected; it produces a request carrying phone parameters
		// only.
		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_ADD_SUGGESTION_FEEDBACK, params,
				requestResultImpl);
	}

	/**
	 * 客户端查询消息列表
	 * <p>
	 * 接口中文名/英文名：客户端查询消息列表
	 * </p>
	 * 
	 * @param params
	 *            客户端消息请求的参数
	 */
	public void clientQueryMessageList(RequestMessage params) {
		// Only a null bean is filtered; its fields are not checked before sending.
		if (params == null) {
			return;
		}

		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_QUERY_MESSAGE_TYPE_DETAIL_LIST, params,
				requestResultImpl);
	}

	/**
	 * 获取客户端热词列表
	 * <p>
	 * 接口中文名/英文名：客户端获取热词列表
	 * </p>
	 */
	public void clientQueryHotWordList(String lastRequestTime) {
		// A String is serialised as a quoted JSON string, so "123" goes out as paramJson="123"
		// with the quotes; a null value leaves paramJson out.
		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_QUERY_HOT_WORD_LIST, lastRequestTime,
				requestResultImpl);
	}

	/**
	 * 获取客户端换肤的zip包信息
	 * <p>
	 * 接口中文名/英文名：获取换肤的zip包
	 * </p>
	 */
	public void clientQuerySkinZipUrl() {
		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_QUERY_SKIN_ZIP_URL, requestResultImpl);
	}

	/**
	 * 根据策略id返回最新的广告状态
	 * <p>
	 * 接口中文名/英文名：根据策略id返回最新的广告状态
	 * </p>
	 * 
	 * @param advertisementId
	 *            策略id
	 */
	public void clientAdvertisementState(int advertisementId) {
		// advertisementId goes out as a bare JSON number, the same as the watermark ids.
		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_ADVERTISEMENT_STATE, advertisementId,
				requestResultImpl);
	}

	/**
	 * 根据客户端定义的游戏、软件，返回对应的开屏广告
	 * <p>
	 * 接口中文名/英文名：请求开屏广告
	 * </p>
	 * 
	 * @param params
	 *            请求参数类
	 */
	public void clientRequestSplashScreenList(RequestAdvertParams params) {
		// The four ad-list methods share the RequestAdvertParams bean and the null guard; only the
		// endpoint decides whether splash, menu, circulation or discovery ads are asked for.
		if (params == null) {
			return;
		}

		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_SPLASH_SCREEN_LIST, params,
				requestResultImpl);
	}

	/**
	 * 根据客户端定义的游戏、软件，返回对应的菜单广告
	 * <p>
	 * 接口中文名/英文名：请求菜单广告
	 * </p>
	 * 
	 * @param params
	 *            请求参数类
	 */
	public void clientRequestMenuAdList(RequestAdvertParams params) {
		if (params == null) {
			return;
		}

		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_REQUEST_MENU_AD_LIST, params,
				requestResultImpl);
	}

	/**
	 * 根据客户端定义的游戏、软件，返回对应的所有流通广告
	 * <p>
	 * 接口中文名/英文名：请求所有流通广告
	 * </p>
	 * 
	 * @param params
	 *            请求参数类
	 */
	public void clientRequestAdvertList(RequestAdvertParams params) {
		if (params == null) {
			return;
		}

		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_REQUEST_CIRCULATION_AD_LIST, params,
				requestResultImpl);
	}

	/**
	 * 根据客户端定义的游戏、软件，返回对应的发现广告
	 * <p>
	 * 接口中文名/英文名：请求发现广告
	 * </p>
	 * 
	 * @param params
	 *            请求参数类
	 */
	public void clientRequestDiscoveryAdList(RequestAdvertParams params) {
		if (params == null) {
			return;
		}

		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_REQUEST_DISCOVERY_AD_LIST, params,
				requestResultImpl);
	}

	/**
	 * 根据应用的id, 请求此应用的详情
	 * <p>
	 * 接口中文名/英文名：应用详情
	 * </p>
	 * 
	 * @param appId
	 */
	public void clientAppDetail(int appId) {
		// appId is sent as a bare JSON number, with no null or range check possible or made.
		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_APP_DETAIL, appId, requestResultImpl);
	}

	/**
	 * 检查本地水印包是否有更新
	 * <p>
	 * 接口中文名/英文名：检测水印更新
	 * </p>
	 * 
	 * @param version
	 */
	public void clientCheckWatermarkHasUpdate(String version) {
		// version is sent as a quoted JSON string; a null version drops paramJson, so only phone
		// parameters reach this endpoint.
		HttpSend.getInstance().sendRequestForPost(
				RequestUrls.CLIENT_CHECK_WATERMARK_HAS_UPDATE, version,
				requestResultImpl);
	}
}
