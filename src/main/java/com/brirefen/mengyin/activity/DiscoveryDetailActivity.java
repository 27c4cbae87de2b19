/*
 * Shows one app's details and drives its download and install button. onCreate reads the intent. A
 * serialized AppInfo is bound at once, while a bare id is fetched through requestAppDetail, whose
 * DetailAppCallback receives this activity. bindAppInfo fills the header, the three info cells,
 * the description and the screenshots, then refreshDownloadState links the screen to the shared
 * DownloadManager record. Taps go through onClick to startNewDownload or toggleDownload, and state
 * changes come back into updateDownloadState and updateInstallState. Throughout, downloadInfo is
 * the shared state.
 */
package com.brirefen.mengyin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.adapter.DiscoveryDetailImageAdapter;
import com.brirefen.mengyin.bean.AppActivationConditionInfo;
import com.brirefen.mengyin.bean.AppInfo;
import com.brirefen.mengyin.bean.AppStatisticInfo;
import com.brirefen.mengyin.bean.DownloadInfo;
import com.brirefen.mengyin.bean.carousel.CarouselConfig;
import com.brirefen.mengyin.bean.carousel.CustomViewPagerManager;
import com.brirefen.mengyin.database.dao.AppStatisticDao;
import com.brirefen.mengyin.download.DownloadManager;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.HttpRequests;
import com.brirefen.mengyin.receiver.ApkStateBroadReceiver;
import com.brirefen.mengyin.util.ApkUtils;
import com.brirefen.mengyin.util.BitmapHelper;
import com.brirefen.mengyin.util.DensityUtils;
import com.brirefen.mengyin.util.DeviceUtils;
import com.brirefen.mengyin.util.FileUtils;
import com.brirefen.mengyin.util.StringUtils;
import com.brirefen.mengyin.viewstate.NetStateManager;
import com.brirefen.mengyin.viewstate.ViewState;
import com.brirefen.mengyin.viewstate.ViewStateController;
import com.brirefen.mengyin.widget.CustomProgress;
import com.brirefen.mengyin.widget.ExpandableTextView;
import com.brirefen.mengyin.widget.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;

/**
 * 应用详情
 */
public class DiscoveryDetailActivity extends BaseFragmentActivity {

    @ViewInject(R.id.discovery_detail_fragment_network_view)
    RelativeLayout networkView;//网络
    @ViewInject(R.id.iv_discovery_detail_app_logo)
    ImageView appLogo;//应用图标
    @ViewInject(R.id.tv_discovery_detail_app_name)
    TextView appName;//应用名称
    @ViewInject(R.id.linear_discovery_detail_app_introduce)
    LinearLayout introduceLayout;//下载次数..大小
    @ViewInject(R.id.expand_discovery_detail_app_describe)
    ExpandableTextView describeText;//应用描述
    @ViewInject(R.id.gv_discovery_detail_app_picture_preview)
    NoScrollGridView pictureGridView;//截图预览

    @ViewInject(R.id.cp_discovery_detail_apk_download_progress)
    CustomProgress apkProgress;//下载进度
    @ViewInject(R.id.relative_discovery_detail_apk_download_progress_layout)
    RelativeLayout apkProgressLayout;// 应用下载进度布局
    /**
     * Always created by initViewState, which loadIntentData calls on every path, so onDestroy can
     * use it without a null check.
     */
    ViewStateController viewStateManager;
    DisplayImageOptions imageOptions;//图片显示所需参数

    CustomViewPagerManager carouselManager;//轮播控制器
    @ViewInject(R.id.relative_discovery_detail_view_page_layout)
    RelativeLayout viewPageLayout;
    /**
     * Null until the DownloadManager holds a record for this app. It is set by
     * refreshDownloadState, onClick and startNewDownload, and cleared again by updateInstallState
     * when the record is removed.
     */
    DownloadInfo downloadInfo;//下载信息
    AppInfo appInfo;
    ApkStateBroadReceiver apkStateReceiver;//应用状态广播

    public final int networkViewId = R.id.discovery_detail_fragment_network_view;
    public final int appLogoId = R.id.iv_discovery_detail_app_logo;
    public final int appNameId = R.id.tv_discovery_detail_app_name;
    public final int introduceLayoutId = R.id.linear_discovery_detail_app_introduce;
    public final int describeId = R.id.expand_discovery_detail_app_describe;
    public final int pictureGridId = R.id.gv_discovery_detail_app_picture_preview;

    public final int progressId = R.id.cp_discovery_detail_apk_download_progress;
    public final int progressLayoutId = R.id.relative_discovery_detail_apk_download_progress_layout;
    public final int viewPageLayoutId = R.id.relative_discovery_detail_view_page_layout;
    /**
     * Given to ApkStateBroadReceiver, so package broadcasts reach this activity through the
     * DetailMessageHandler wrapping it.
     */
    Handler handler = new DetailMessageHandler(this);
    /**
     * Lets onResume skip its first call, because onCreate has just computed the button state
     * through bindAppInfo.
     */
    boolean firstResume = true;

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_discovery_detail);
        // Must follow setContentView so the @ViewInject fields resolve from the inflated layout;
        // every later step uses them.
        ViewUtils.inject(this);

        // These options serve only the logo fallback in bindAppInfo. RGB_565 stores two bytes per
        // pixel instead of four, and both memory and disk caching are on.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discovery_default)
                .showImageForEmptyUri(R.drawable.album_image_fail)
                .showImageOnFail(R.drawable.album_image_fail)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(0, true, true, true))
                .considerExifParams(true)//考虑EXIF参数
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        showHeaderTitle("");
        loadIntentData();
        setupPictureGrid();
        registerApkReceiver();
    }

    private void setupPictureGrid() {
        pictureGridView.setOnItemClickListener(new DetailItemClickListener(this));
    }

    /**
     * Handles three cases. With an "appInfo" extra it binds directly and sends no request. With
     * only an id, it reads "appId" (getInt gives 0 if absent) and requests details, or shows the
     * disconnected view when offline. With no extras, appId stays -1 and nothing is bound or
     * requested.
     */
    private void loadIntentData() {
        boolean requestAppInfo = false;
        int appId = -1;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            appInfo = (AppInfo) bundle.getSerializable("appInfo");
            if (appInfo == null) {
                appId = bundle.getInt("appId");
                requestAppInfo = true;
            } else {
                appId = appInfo.getAppId();
                bindAppInfo();
            }
        }
        // Runs before the network branch because the DisConnect path below needs viewStateManager.
        // The listener is given the same appId.
        initViewState(appId);
        if (!requestAppInfo) {
            return;
        }
        if (NetStateManager.connected) {
            requestAppDetail(appId);
        } else {
            networkView.setVisibility(View.VISIBLE);
            viewStateManager.setViewState(ViewState.DisConnect);
        }

    }

    /**
     * The "package" data scheme is required for PACKAGE_ADDED and PACKAGE_REMOVED to match,
     * because those broadcasts carry a package: URI.
     */
    private void registerApkReceiver() {
        apkStateReceiver = new ApkStateBroadReceiver(handler);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(apkStateReceiver, filter);
    }

    /**
     * Builds a fresh HttpRequests on each call, holding a DetailAppCallback that wraps this
     * activity.
     */
    void requestAppDetail(int appId) {
        HttpRequests httpRequests = new HttpRequests(new DetailAppCallback(this));
        httpRequests.clientAppDetail(appId);
    }

    private void initViewState(int appId) {
        android.support.v4.app.FragmentManager manager = getSupportFragmentManager();
        viewStateManager = new ViewStateController(this, this.networkView, manager);
        viewStateManager.setListener(new DetailNetworkListener(this, appId));
    }

    /**
     * Requires appInfo to be non-null. Cells and carousel views are appended rather than replaced,
     * so the layouts are expected to be empty when this runs.
     */
    final void bindAppInfo() {
        if (!TextUtils.isEmpty(appInfo.getAppIcon())) {

            // The cache key is built the same way ImageLoader builds its own: uri plus the target
            // size from the view, capped by the memory-cache maxima. A bitmap already cached by
            // another screen is therefore shown at once, without an async load.
            ImageSize imageSize = ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(appLogo), new ImageSize(Constant.BaseSet.MAX_IMAGE_WIDTH_MEMORY_CACHE, Constant.BaseSet.MAX_IMAGE_HEIGHT_MEMORY_CACHE));
            String memoryKey = MemoryCacheUtils.generateKey(appInfo.getAppIcon(), imageSize);
            Bitmap bitmap = BaseApplication.baseInstance().memoryCache.get(memoryKey);
            if (bitmap == null) {
                ImageLoader.getInstance().displayImage(appInfo.getAppIcon(), appLogo, imageOptions);
            } else {
                appLogo.setImageBitmap(bitmap);
            }
        }
        appName.setText(appInfo.getAppName());
        String appSize = StringUtils.formatFileSize(Long.valueOf(appInfo.getAppSize()));
        String appDownloadNum;
        // The strict comparison means 25000 downloads shows 2 plus more_person_play (integer
        // division), while exactly 10000 falls to the else branch and shows 10000 plus
        // person_play.
        if (appInfo.getAppDownLoadNum() > 10000) {
            appDownloadNum = appInfo.getAppDownLoadNum() / 10000 + getString(R.string.more_person_play);
        } else {
            appDownloadNum = appInfo.getAppDownLoadNum() + getString(R.string.person_play);
        }
        String appVersion = appInfo.getAppVersion();
        // The prefix check is case-sensitive, so "1.2" becomes "V1.2", "V1.2" stays as is, and an
        // empty or null version is left untouched.
        if (!TextUtils.isEmpty(appVersion) && !appVersion.contains("V")) {
            appVersion = "V" + appVersion;
        }
        // For example, at density 3 spacing is 9 px, each divider is 9/3 = 3 px wide, and cells
        // after the first get 9*3+3 = 30 px of left padding.
        int spacing = DensityUtils.dipToPx(3);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Builds three equal-width cells (downloads, version, size) with a divider after the first
        // two, so the children run cell, line, cell, line, cell.
        for (int i = 0; i < 3; i++) {
            View detailView = inflater.inflate(R.layout.item_discovery_detail_introduce, null);
            // Adding the view before reading its params matters. Inflating with a null parent
            // leaves no params, and addView then gives default LinearLayout.LayoutParams, which
            // makes the cast below valid.
            introduceLayout.addView(detailView);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detailView.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.weight = 1;
            // Width 0 with weight 1 splits the row evenly among the three cells after the dividers
            // take their fixed widths.
            layoutParams.width = 0;
            layoutParams.bottomMargin = spacing;
            layoutParams.topMargin = spacing;
            detailView.setLayoutParams(layoutParams);
            TextView introduceOne = (TextView) detailView.findViewById(R.id.tv_detail_app_introduce_one);
            TextView introduceTwo = (TextView) detailView.findViewById(R.id.tv_detail_app_introduce_two);
            if (i == 0) {
                introduceOne.setText(appDownloadNum);
                introduceTwo.setText(getString(R.string.download_times));
                View lineView = new View(this);
                // Same ordering as the cell: addView supplies the LinearLayout params that the
                // next line casts.
                introduceLayout.addView(lineView);
                LinearLayout.LayoutParams lineLayoutParams = (LinearLayout.LayoutParams) lineView.getLayoutParams();
                lineLayoutParams.width = spacing / 3;
                lineLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                lineLayoutParams.bottomMargin = spacing;
                lineLayoutParams.topMargin = spacing;
                lineView.setLayoutParams(lineLayoutParams);
                lineView.setBackgroundResource(R.color.grey_bdbdbd);
            } else if (i == 1) {
                // The left padding is three spacings plus one divider width, offsetting the text
                // from the preceding divider.
                detailView.setPadding(spacing * 3 + spacing / 3, 0, 0, 0);
                introduceOne.setText(appVersion);
                introduceTwo.setText(getString(R.string.version));
                View lineView = new View(this);
                introduceLayout.addView(lineView);
                LinearLayout.LayoutParams lineLayoutParams = (LinearLayout.LayoutParams) lineView.getLayoutParams();
                lineLayoutParams.width = spacing / 3;
                lineLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                lineLayoutParams.bottomMargin = spacing;
                lineLayoutParams.topMargin = spacing;
                lineView.setLayoutParams(lineLayoutParams);
                lineView.setBackgroundResource(R.color.grey_bdbdbd);
            } else {
                detailView.setPadding(spacing * 3 + spacing / 3, 0, 0, 0);
                introduceOne.setText(appSize);
                introduceTwo.setText(getString(R.string.size));
            }
        }
        if (!TextUtils.isEmpty(appInfo.getAppDesc())) {
            describeText.setText(appInfo.getAppDesc());
        }
        String[] pictureList = null;
        int pictureNum = 0;
        // The screenshot field is a comma-separated URL list; "a.jpg,b.jpg" gives pictureNum 2.
        // split never returns null, and a non-empty string yields at least one element.
        if (!TextUtils.isEmpty(appInfo.getAppScreenshot())) {
            pictureList = appInfo.getAppScreenshot().split(",");
            if (pictureList != null) {
                pictureNum = pictureList.length;
            }
        }

        if (pictureNum > 0) {
            ArrayList<String> pictureIds = new ArrayList<>();
            for (String image_Url : pictureList) {
                pictureIds.add(image_Url);
            }

            // One URL list feeds two views: a manually swiped carousel placed in viewPageLayout
            // and the thumbnail grid below.
            CarouselConfig config = new CarouselConfig();
            config.setImageUrl(pictureIds);
            config.setLayout(R.layout.carousel_common_layout);
            config.setIsAuto(false);//不自动轮播
            config.setPointImageSize(10);//指示点大小
            config.setSetWH(true);//设置view布局宽高
            config.setFitXY(false);
            //实例化
            carouselManager = new CustomViewPagerManager(config);
            carouselManager.setSlip(true);
            carouselManager.setOnItemOperate(new DetailItemOperateListener(this));
            viewPageLayout.addView(carouselManager.getView());

            DiscoveryDetailImageAdapter screenshotAdapter = new DiscoveryDetailImageAdapter(this.getApplicationContext(), pictureList);
            pictureGridView.setAdapter(screenshotAdapter);

            int horizontalSpace = DensityUtils.dipToPx(5);//图片之间的间距
            int columnWidth = DensityUtils.dipToPx(140);//图片的宽度
            pictureGridView.setHorizontalSpacing(horizontalSpace);
            pictureGridView.setColumnWidth(columnWidth);
            // Sizes the grid to hold every screenshot in one row. For example, 3 pictures at
            // density 2 give 280*3 + 10*2 = 860 px.
            int screenshotWidth = columnWidth * pictureNum + horizontalSpace * (pictureNum - 1);
            // These params assume the grid's parent is a LinearLayout.
            LinearLayout.LayoutParams screenshotParam = new LinearLayout.LayoutParams(screenshotWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            pictureGridView.setLayoutParams(screenshotParam);
        }

        // Runs last so the button reflects any existing download of this app once appInfo is
        // bound.
        refreshDownloadState();
    }

    /**
     * Looks up the shared record by the app id as a string. With a record, the percent is
     * progress*100/length, so 3,000,000 of 12,000,000 bytes gives 25. A non-positive length keeps
     * 0 and the default background. With no record, updateInstallState(false) picks the installed,
     * update or download label.
     */
    private void refreshDownloadState() {
        int apkProgressInt = 0;
        apkProgress.setTextColor(BitmapHelper.getInstance().getResourceColor(R.color.black_797373));
        downloadInfo = BaseApplication.baseInstance().downloadManager.getDownloadInfoByProductId(String.valueOf(appInfo.getAppId()));
        if (downloadInfo != null) {
            // Redirects the live download's progress to this screen; see attachDownloadCallback
            // for when this has any effect.
            attachDownloadCallback();
            if (downloadInfo.getFileLength() > 0) {
                apkProgressInt = (int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength());
                apkProgressLayout.setBackgroundDrawable(null);
                apkProgress.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.discovery_detail_progress));
            }
            apkProgress.setProgress(apkProgressInt);
            updateDownloadState(downloadInfo.getState());
        } else {
            updateInstallState(false);
        }
    }

    /**
     * Re-queries the manager when downloadInfo is null, since a record may have been created after
     * binding or cleared by updateInstallState. Only when no record exists does it switch to the
     * progress look and start a new download.
     */
    @OnClick(R.id.relative_discovery_detail_apk_download_progress_layout)
    private void onClick(View v) {

        if (downloadInfo == null) {
            downloadInfo = BaseApplication.baseInstance().downloadManager.getDownloadInfoByProductId(String.valueOf(appInfo.getAppId()));
            if (downloadInfo == null) {
                apkProgressLayout.setBackgroundDrawable(null);
                apkProgress.setProgressDrawable(BitmapHelper.getInstance().getResourceDrawable(R.drawable.discovery_detail_progress));
                startNewDownload();
            } else {
                toggleDownload();
            }
        } else {
            toggleDownload();
        }

    }


    //添加新的下载任务
    public void startNewDownload() {
        // The current time in the file name gives each new download its own path.
        String path = FileUtils.getSavePath(Constant.FileInfo.TYPE_APP) + System.currentTimeMillis() + ".apk";
        try {
            downloadInfo = BaseApplication.baseInstance().downloadManager.addNewDownload(
                    appInfo.getAppDownUrl(), String.valueOf(appInfo.getAppId()),
                    appInfo.getAppName(), path, true,
                    false, true, null);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (downloadInfo != null) {

            attachDownloadCallback();
        }
    }


    /**
     * LOADING leaves the label unchanged. SUCCESS hands over to updateInstallState(true), which
     * checks the installed version and the downloaded file.
     */
    public void updateDownloadState(HttpHandler.State state) {
        switch (state) {
            case WAITING:
            case STARTED:
                apkProgress.setText(getString(R.string.pause));
                break;
            case LOADING:
                break;
            case CANCELLED:
            case FAILURE:
                apkProgress.setText(getString(R.string.continues));
                break;
            case SUCCESS:
                updateInstallState(true);
                break;
        }
    }

    /**
     * Sets state 0 for installed and current, which greys and disables the button; 1 for not
     * installed, when the version code is -1; and 2 for an older installed version. For example,
     * installed code 5 against appSoftVersion 7 shows update with state 2. Callers passing true
     * must have a non-null downloadInfo.
     */
    private void updateInstallState(boolean isRemoveDownLoadFile) {
        int state = 0;
        int verCode = DeviceUtils.getAppVersionCode(appInfo.getAppPackageName());
        if (verCode != -1) {
            String text = getString(R.string.installed);
            if (appInfo.getAppSoftVersion() > verCode) {
                text = getString(R.string.update);
                state = 2;
            } else {
                apkProgressLayout.setClickable(false);
                apkProgress.setProgressDrawable(null);
                apkProgressLayout.setBackgroundResource(R.color.white_f6f8f8);
            }
            apkProgress.setText(text);
        } else {
            apkProgress.setProgressDrawable(null);
            apkProgress.setText(getString(R.string.download));
            state = 1;
        }
        // With state 0 the downloaded file and record are kept. Otherwise a valid archive on disk
        // shows install, and a missing or broken file is deleted and its record removed.
        if (isRemoveDownLoadFile && state > 0) {
            File file = new File(downloadInfo.getFileSavePath());
            if (file.exists() && ApkUtils.isPackageArchiveValid(downloadInfo.getFileSavePath())) {
                apkProgress.setText(getString(R.string.install));
                apkProgressLayout.setBackgroundResource(R.color.orange_fbbebb);
            } else {
                if (file.exists()) {
                    file.delete();
                }
                BaseApplication.baseInstance().downloadManager.removeDownload(downloadInfo);
                // The removed record is dropped, so a tap downloads again.
                downloadInfo = null;
                LogUtils.e("移除成功");
            }
        }
    }

    /**
     * Only acts when the record has a live handler whose callback is a
     * DownloadManager.ManagerCallBack. A stopped record without a handler gets its callback later,
     * when toggleDownload resumes it.
     */
    private void attachDownloadCallback() {
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null) {
            RequestCallBack<File> callBack = handler.getRequestCallBack();
            if (callBack instanceof DownloadManager.ManagerCallBack) {
                DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) callBack;
                managerCallBack.setBaseCallBack(new DownloadProgressCallback(this));
            }
        }
    }

    /**
     * Active states stop the download; CANCELLED and FAILURE resume it with a new callback bound
     * to this activity; SUCCESS opens the saved APK. The null guard covers records cleared by
     * updateInstallState.
     */
    private void toggleDownload() {
        if (downloadInfo == null) {
            return;
        }

        HttpHandler.State state = downloadInfo.getState();
        switch (state) {
            case WAITING:
            case LOADING:
            case STARTED:
                //暂停下载
                BaseApplication.baseInstance().downloadManager.stopDownload(downloadInfo);
                apkProgress.setText(getString(R.string.continues));
                break;
            case CANCELLED:
            case FAILURE://失败状态
                //继续下载
                BaseApplication.baseInstance().downloadManager.resumeDownload(downloadInfo, new DownloadProgressCallback(this));
                apkProgress.setText(getString(R.string.continues));
                break;
            case SUCCESS:
                //开始安装
                ApkUtils.openApkFile(new File(downloadInfo.getFileSavePath()), true);
                break;
        }
    }

    void setPreviewVisible(boolean visible) {
        if (visible) {
            viewPageLayout.setVisibility(View.VISIBLE);
        } else {
            viewPageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes re-read the record state. For example, after returning from the installer,
        // a SUCCESS record runs the install check again and relabels the button.
        if (!firstResume && downloadInfo != null) {
            updateDownloadState(downloadInfo.getState());
        }
        firstResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check guards the unregister; viewStateManager needs no check because
        // initViewState always runs in onCreate.
        if (apkStateReceiver != null) {
            unregisterReceiver(apkStateReceiver);
        }
        viewStateManager.unregisterNetListener();
    }

    @Override
    public void onBackPressed() {
        // Back closes the screenshot preview first and only finishes the activity when no preview
        // is showing.
        if (viewPageLayout.getVisibility() == View.VISIBLE) {
            setPreviewVisible(false);
        } else {
            finish();
        }
    }

    //保存数据
    public void recordStatistic() {
        // Saves a row with state 0 and the current user id for this app. Without activation
        // conditions it stops there, so only apps with conditions are reloaded by package name and
        // added to the shared appStatisticInfoList.
        AppStatisticDao dao = new AppStatisticDao();
        AppStatisticInfo statisticInfo = new AppStatisticInfo();
        statisticInfo.setAppId(appInfo.getAppId());
        statisticInfo.setAppPackageName(appInfo.getAppPackageName());
        statisticInfo.setCurrentState(0);
        statisticInfo.setUserId(BaseApplication.baseInstance().getUserId());

        dao.saveStatistic(statisticInfo);

        if (appInfo.getAppConditionList() == null || appInfo.getAppConditionList().isEmpty()) {
            return;
        }
        for (AppActivationConditionInfo conditionInfo : appInfo.getAppConditionList()) {
            // Stamps each condition with the app's package name before saving, linking the saved
            // conditions to the statistic row.
            conditionInfo.setAppPackageName(appInfo.getAppPackageName());
        }
        dao.saveActivationConditions(appInfo.getAppConditionList());
        statisticInfo.setAppConditionList(appInfo.getAppConditionList());
        // The object added to the list is the one reloaded from the dao by package name, not the
        // local statisticInfo.
        BaseApplication.baseInstance().appStatisticInfoList.add(dao.findStatisticByPackage(appInfo.getAppPackageName()));

    }

}
