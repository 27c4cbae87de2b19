/*
 * Groups the app's fixed values into nested holder classes: storage folder paths and their type
 * codes, third-party app keys, broadcast actions, Intent extra keys, Handler message codes,
 * SharedPreferences keys, request codes, login platform ids and a network-type enum. Most values
 * are final, but several fields are plain public statics, so any code can reassign them at run
 * time and every later reader sees the new value; they act as app-wide shared state with no
 * locking. Two nested classes, and the Gson field, set their defaults when first touched rather
 * than when the app starts.
 */
package com.brirefen.mengyin.global;

import com.google.gson.Gson;
import com.brirefen.mengyin.R;
import java.io.File;

/**
 * APP全部静态资源
 */
public final class Constant {
	/**
	 * The base dimensions are in a 9:16 ratio (720 / 1280 = 0.5625). None of these floats or ints
	 * are final, so they hold run-time values and are not fixed limits.
	 */
	public static final class BaseSet{
		public static float EDIT_WATERMARK_HEIGHT = 960f;
		
		public static float MAX_BASE_WIDTH = 720f;
		
		public static float MAX_BASE_HEIGHT = 1280f;
		
		/**
		 * Both memory-cache sizes start at 0 and stay 0 until some code assigns them, so a reader
		 * must treat 0 as "not yet set".
		 */
		public static int MAX_IMAGE_WIDTH_MEMORY_CACHE = 0;
		
		public static int MAX_IMAGE_HEIGHT_MEMORY_CACHE = 0;
		
		public static final String SIGNATURES_KEY = "OpenSSLRSAPublicKey{modulus=849f77f04f1bdfa1f0ff1c2855cc4f0e91747191e14e04a32aee90638e4695709dca91cc340c6488d25ea590aa20cc4bfc1b5e827aa4d3dc4e92b32071df91192c0a83600665f64e116a05c81fe881cb009591e6e0973dff0370b4a585f725b4c031d9df67c62834e925d31ec8164cf5099b67f6328791d9c62391c62254f57dce9bbd1d81d475a9d04f8118ebd18e39fbd5ea7b7ab7f244a183d6e8c75967fd5188945573efedd0d9926ec13b99df608d160b92f87936c69344238c8cc413d33f62fa59f3014a239d378af50bc24287b0d499c7dc67b86673c368b369a2b975e17e0231cdf2bc3e7643b4e5ce5c9d811052dbe1bc1451e421b5897741c5c8cb,publicExponent=10001}";
		
		public static final String PACKAGE_KEY = "mengyin";
		
		/**
		 * Not final, unlike the package key and name around it, so the number can be changed while
		 * the app runs.
		 */
		public static int PACKAGE_NO = 9999;
		
		public static final String PACKAGE_NAME = "com.brirefen.mengyin";
		
		/**
		 * 进行加密和解密处理时用到的key
		 */
		public static final String PIC_ENCRYPT_PSW = "YOUR_PIC_ENCRYPT_PASSWORD";


		/**
		 * 判断是否是内部测试
		 */
		public static final Boolean IS_TEST_VERSION = true;
	}

	/**
	 * Each path is relative and ends with File.separator, so a file name can be appended directly;
	 * with "/" as separator, SAVE_APP_PATH is "mengyin/app/". Every sub-path is built from
	 * BASE_FILE_PATH, so renaming the base moves all of them.
	 */
	public static final class FileInfo {
		public static final String BASE_FILE_PATH = "mengyin" + File.separator;//基本文件存储地址
		public static final String SAVE_APP_PATH = FileInfo.BASE_FILE_PATH + "app" + File.separator;//应用程序存储地址
		public static final String SAVE_WATERMARK_PHOTO_PATH = FileInfo.BASE_FILE_PATH + "watermarkPhoto" + File.separator;
		public static final String SAVE_FILE_PATH = FileInfo.BASE_FILE_PATH + "file" + File.separator;//文件存储地址
		public static final String SAVE_WATERMARK_PATH = FileInfo.BASE_FILE_PATH + "watermark" + File.separator;//水印相关材料存储地址
		public static final String SAVE_WATERMARK_FONT_PATH = FileInfo.BASE_FILE_PATH + "watermarkFont" + File.separator;//水印字体以及字体背景文件存储路径
		public static final String SAVE_TAKE_PICTURE_PATH = FileInfo.BASE_FILE_PATH + "takePicture" + File.separator;//相机拍摄文件存储路径
		public static final String SAVE_SKIN_PATH = FileInfo.BASE_FILE_PATH + "skin" + File.separator;//皮肤文件存储路径

		public static final String SHARE_FILE_NAME = "mengyinSharedFile";//共享文件名

		/**
		 * The seven TYPE codes, 0 to 6, are all distinct and pick which of the storage folders
		 * above is meant; a new folder type needs a value not already used.
		 */
		public static final int TYPE_APP = 0;
		public static final int TYPE_FILE = 1;
		public static final int TYPE_WATERMARK = 2;
		public static final int TYPE_TAKE_PICTURE = 3;
		public static final int TYPE_WATERMARK_PHOTO = 4;
		public static final int TYPE_SKIN = 5;
		public static final int TYPE_WATERMARK_FONT = 6;
	}
	/**
	 * 第三方登录
	 */
	public static final class AppKey {
		/**
		 * 微信分享
		 */
		public static final String WEICHART_SHARE_APP_ID = "YOUR_WEIXIN_APP_ID",WEICHART_SHARE_SECRET_ID = "YOUR_WEIXIN_APP_SECRET";
		/**
		 * QQ登录、QQ分享
		 */
		public static final String QQ_SHARE_APP_ID = "YOUR_QQ_APP_ID";
		/**
		 * 新浪登录，新浪分享
		 */
		public static final String SINA_SHARE_APP_ID = "YOUR_SINA_APP_KEY";
	}
	
	/**
	 * Values are sent as lowercase strings, so comparisons against them are case-sensitive.
	 */
	public static final class QueryConstant {
		public static final String PARAM_PROPERTY_ALL = "all";//全量
		public static final String PARAM_PROPERTY_INIT = "init";//初始化
		public static final String PARAM_PROPERTY_LOAD = "load";//加载
	}

	/**
	 * 广播接收action
	 */
	public static final class BroadCastConstant {
		//ta.android.net.conn.CONNECTIVITY_CHANGE为自定义网络变化广播
		public static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE",
				TA_ANDROID_NET_CHANGE_ACTION = "ta.android.net.conn.CONNECTIVITY_CHANGE";

		//关闭activity
		public static final String CLOSE_ACTIVITY_ACTION = "com.brirefen.mengyin.receiver.CloseActivityBroadReceiver";

		//下载水印材料
		public static final String DOWNLOAD_WATERMARK_MATERIAL_ACTION = "com.brirefen.mengyin.receiver.WatermarkDownloadReceiver";

		//登录成功
		public static final String LOGIN_SUCCESS_ACTION = "com.brirefen.mengyin.receiver.LoginSuccessReceiver";

		//收到分享后的回调
		public static final String UNLOCK_SHARE_CALL_BACK_ACTION = "com.brirefen.mengyin.receiver.UnlockShareCallBackReceiver";
	}
	
	/**
	 * phoneModel gets its default from a string resource the first time this class is touched, so
	 * that first access needs the application instance from baseInstance to be able to serve
	 * resources. The two version ints start at 0 until assigned.
	 */
	public static final class BaseRequestParams {
		public static String phoneModel = BaseApplication.baseInstance().getString(R.string.unRecognized);
		public static int softwareVersion = 0;
		public static int androidVersion = 0;
	}
	
	/**
	 * Both sizes are 0 until some code stores the real screen size, so division by them before
	 * then would be by zero.
	 */
	public static final class DisplayInfo {
		public static int widthPixels = 0;
		public static int heightPixels = 0;
	}
	
	/**
	 * IMEI and MAC_ADDRESS use the same first-access resource default as phoneModel and remain
	 * mutable, so later code can overwrite them.
	 */
	public static final class PhoneParams {
		public static String IMEI = BaseApplication.baseInstance().getString(R.string.unRecognized);
		public static String MAC_ADDRESS = BaseApplication.baseInstance().getString(R.string.unRecognized);
	}
	
	/**
	 * Each value is an Intent extra key, and sender and receiver must use the same constant; a
	 * typo on either side makes the lookup return the default.
	 */
	public static final class TransferName {
		public static final String APP_INFO_FLAG = "appInfo";//向activity传输应用信息标识
		public static final String CLOSE_ACTIVITY_BROAD_RECEIVER_FLAG = "closeActivityBroadReceiverFlag";//向activity传输界面关闭标识
		public static final String LOGIN_SHARE_FLAG = "isFromLogin";//向activity传输用户是否刚登录成功标识
		public static final String WATER_MARK_GROUP_FLAG = "waterMarkGroupFlag";//向activity传输水印组标识
		public static final String WATER_MARK_GROUP_NAME_FLAG = "watermarkGroupName";//向activity传输水印组名称标识
		public static final String UNLOCK_SHARE_PLATFORM = "unlockSharePlatform";//向activity传输水印组解锁分享标识,platform代表分享平台
		public static final String UNLOCK_SHARE_RESULT = "unlockShareResult";//向activity传输水印组解锁分享标识,value代表是否成功
		public static final String WATERMARK_GROUP_ITEM_NAME = "watermarkGroupItemName";//向activity传输水印组选中的名称
		public static final String WATERMARK_GROUP_ITEM_ID = "watermarkGroupItemId";//向activity传输水印组选中的Id
		public static final String PICTURE_TRANSFER_PATH = "picturePath";//向activity传输图片地址标识
		public static final String CROP_PICTURE_PATH = "cropPicturePath";//向activity传输裁剪后的图片地址标识
		public static final String LOCATION_TAG = "locationTag";//向activity传输位置判断标识
		public static final String APP_ID_FLAG = "appId";//向activity传输APP id标识
		public static final String LOCATION_CHOOSE_ADDRESS = "chooseAddress";//位置选择后回传数据的标识
		public static final String REQUEST_UPDATE_WATERMARK = "requestUpdateWatermark";//请求更新水印，回传数据的标识
		public static final String IS_UNLOCK_SHARE = "isUnlockShare";//是否解锁分享
		public static final String IS_FROM_WATERMARK_WAREHOUSE = "isFromWatermarkWarehouse";//是否来自水印仓库
		public static final String CURRENT_EDIT_NUM = "currentEditNum";//当前执行编辑图形个数
		public static final String IS_DELETE_WATERMARK = "isDeleteWatermark";//是否可以移除水印
		public static final String USER_CHOOSE_WATERMARK_TYPE_NAME = "userChooseWatermarkTypeName";//用户选中的水印添加类型名称
		public static final String USER_CHOOSE_WATERMARK_ID = "userChooseWatermarkId";//用户选中的水印id
	}
	
	/**
	 * The codes are used as Message.what values and must stay distinct within any one Handler that
	 * switches on them; the numbers jump from 13 to 16, so 14 and 15 are free.
	 */
	public static final class Handler {
		public static final int fixedLocationFail = 0;//固定位置添加失败
		public static final int fixedLocationSuccess = 1;//固定位置添加成功
		public static final int closeSaveDialog = 2;//关闭保存对话框
		public static final int chartletSelected = 3;//贴纸被选中
		public static final int chartletUnSelected = 4;//贴纸取消选中
		public static final int chartletDeleted = 5;//贴纸删除
		public static final int chartletClicked = 6;//贴纸点击
		public static final int chartletFlip = 7;//贴纸翻转
		public static final int chartletTopRightFlip = 8;//贴纸右上角的翻转点击
		public static final int changeHotTextViewSize = 9;//改变热点文字阅读与分享的大小
		public static final int receiverCloseActivitySuccess = 10;//收到关闭界面广播消息成功
		public static final int initComplete = 11;//成功，初始化完成
		public static final int updateUpgradeProgress = 12;//升级界面进度条更新
		public static final int extractZipSuccess = 13;//解压缩成功
		public static final int downloadUserAvatarComplete = 16;//下载用户头像完成
		public static final int receiverWatermarkDownloadSuccess = 17;//收到水印下载成功广播
		public static final int WATERMARK_UNLOCK_SHARE_CALL_BACK_RECEIVER = 18;//收到分享后回调
		public static final int DIALOG_SHOW = 19;//对话框显示
		public static final int DIALOG_DISMISS = 20;//对话框隐藏
		public static final int LOGIN_SUCCESS = 21;//登录成功
		public static final int HAVE_NEW_APK_ADDED = 22;//有新的apk被下载
		public static final int HAVE_APK_DELETED = 23;//有apk被删除
	}
	
	/**
	 * The first group is final, while the keys from IS_SEND_INSTALL_KEY onward are plain statics
	 * and can be reassigned, which would make later reads and writes use a different preference
	 * entry.
	 */
	public static final class SharedPreferSaveKey {
		public static final String LAST_TIME_REQ_HOT_WORDS_TIME_KEY = "lastTimeReqHotWordTime",LAST_TIME_REQ_HOT_WORDS_DATE_KEY = "lastTimeReqHotWordDate",LAST_TIME_REQ_WATERMARK_UPDATE_TIME_KEY = "lastTimeReqWatermarkUpdateTime";
		public static final String SHOW_SPLASH_SCREEN_AD_KEY = "isSplashScreenAd";
		public static final String SHOW_MENU_AD_KEY = "isMenuAd";
		public static final String SHOW_CHANNEL_LOGO_KEY = "isChannelLogo";
		public static final String SHOW_DISCOVERY_AD_KEY = "isDiscoveryAd";
		public static final String SHOW_CIRCULATION_AD_KEY = "isCirculationAd";
		public static final String ACTIVE_STATISTIC_LAST_SAVE_TIME = "activeStatisticLastSaveTime";
		public static final String LAST_QUERY_MESSAGE_TYPE_TIME = "lastQueryMessageTypeTime";
		public static final String SAVE_WATERMARK_PHOTO_PATH = "saveWatermarkPhotoPath";
		public static final String USER_ID = "userId";

		public static String IS_SEND_INSTALL_KEY = "isSendInstall";			//是否发送过安装事件
		public static String SEND_INSTALL_FAIL_CURRENT_TIME	= "sendInstallFailCurrentTime";		//发送安装事件失败当天时间
		public static String SEND_UNINSTALL_FAIL_CURRENT_TIME	= "sendUninstallFailCurrentTime";		//发送卸载事件失败当天时间
		public static String SEND_DISPLAY_AD_TIMES_FAIL_CURRENT_TIME	= "sendDisplayAdTimesFailCurrentTime";		//发送广告展示次数失败当天时间
		public static String SEND_ONLINE_TIME_FAIL_CURRENT_TIME	= "sendOnLineTimeFailCurrentTime";		//发送在线时间失败当天时间
		public static String SEND_APP_DOWNLOAD_FAIL_CURRENT_TIME	= "sendAppDownloadFailCurrentTime";		//发送下载失败当天时间
		public static String SEND_APP_ACTIVATE_FAIL_CURRENT_TIME	= "sendAppActivateFailCurrentTime";		//发送激活失败当天时间
		public static String SEND_APP_INSTALL_FAIL_CURRENT_TIME	= "sendAppInstallFailCurrentTime";		//发送安装失败当天时间
		public static String IS_FOREVER_NOT_SEND_UNINSTALL	= "isForeverNotSendUninstall";	//永远不再发送卸载广播
		public static String REGULAR_SEND_UNINSTALL_TIME	= "regularSendUninstallTime";	//定时发送卸载广播时间间隔
		public static String REGULAR_SEND_ONLINE_TIME	= "regularSendOnlineTime";	//定时发送在线时间发送间隔时间
		public static String REGULAR_SEND_DISPLAY_AD_TIMES	= "regularSendDisplayAdTimes";	//定时发送广告展示次数时间间隔

		public static String SAVE_CURRENT_VERSION	= "saveCurrentVersion";	//保存当前的版本号
		public static String SAVE_SKIN_ZIP_URL	= "saveSkinZipUrl";	//保存皮肤包下载地址

		public static String SKIN_ZIP_LOCAL_PATH	= "skinZipLocalPath";	//保存已下载完成的皮肤包的存放路径
		public static String SKIN_ZIP_XML_LOCAL_PATH	= "skinZipXmlLocalPath";	//解压后的皮肤xml文件路径
	}
	/**
	 * reqFixedPositionCode is a request code and resFixedPositionCode and resMoreTypeResultCode
	 * are result codes; request and result values are compared in separate places, so only codes
	 * of the same kind must differ from each other.
	 */
	public static final class ActivityReqAndRes {
		public static final int 	reqFixedPositionCode = 0,							//添加固定位置水印
									resFixedPositionCode = 1,
									resMoreTypeResultCode = 2,
									TakePictureCode = 3								//用于拍照
									;
	}
	public static final class Settings {
		public static final String KEY_STORAGE_PATH = "keyStoragePath";//保存文件地址
	}
	/**
	 * These codes are mutable ints; -1 means an unknown error, and 0 is not among the failure
	 * codes.
	 */
	public static final class BitmapDownloadCode {
		public static int FILE_NO_KNOW_ERROR = -1;//未知错误
		public static int FILE_NO_EXIST = 1;//文件不存在
		public static int FILE_SIZE_ZERO = 2;//文件大小为零
	}
	
	/**
	 * The ids are two-digit strings with a leading zero, so they compare as text: "01" matches QQ
	 * but "1" does not.
	 */
	public static final class LoginPlatformConstant {
		public static final String SINA = "03", WEIXIN = "02", QQ = "01";//平台标识
	}
	
	/**
	 * NOCHECK marks that the network state has not been checked yet, which is different from
	 * NONENET, a known absence of any network.
	 */
	public static enum NetType {
		WIFI, CMNET, CMWAP, NONENET, NOCHECK//分别是wifi,非wap的gprs,wap,无网络,没检查
	}
	
	/**
	 * Keys for the stored user fields; each must match the key used when the value was saved.
	 */
	public static final class UserInfoConstant {
		public static final String USER_ID = "userId", USER_NAME = "userName", IS_LOGIN = "isLogin", USER_HEAD_SCULPTURE = "userHeadSculpture";
	}
	
	/**
	 * A single Gson instance that any caller can use for JSON conversion; because it is public and
	 * not final, replacing it changes the converter for every later caller.
	 */
	public static Gson gson = new Gson();
}
