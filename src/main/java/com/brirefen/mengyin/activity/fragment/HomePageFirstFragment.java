/*
 * Builds the first home page: it sizes the buttons and the ad space to the screen, gives each
 * button a normal and a pressed image, rotates one menu advertisement and checks whether the
 * watermark library has updates. onActivityCreated runs the layout, image, ad-load and
 * update-check steps in that order, and onResume advances the ad through refreshAd. refreshAd
 * saves the index of the ad it shows under one preference key, and onClick reads that same key, so
 * a click on the ad space acts on the ad last shown. showHomeViews and the skin-package steps
 * (query URL, download, extract) are not called inside this class; the handler and callbacks
 * created here are each given a reference to this fragment.
 */
package com.brirefen.mengyin.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.AlbumActivity;
import com.brirefen.mengyin.activity.DiscoveryDetailActivity;
import com.brirefen.mengyin.activity.HomeActivity;
import com.brirefen.mengyin.activity.PersonalCenterActivity;
import com.brirefen.mengyin.activity.WatermarkWarehouseActivity;
import com.brirefen.mengyin.bean.HomeViewInfo;
import com.brirefen.mengyin.bean.MenuAdInfo;
import com.brirefen.mengyin.database.dao.RecordDisplayAdDao;
import com.brirefen.mengyin.downloadnotice.DownloadStarter;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.HttpRequests;
import com.brirefen.mengyin.http.bean.request.RequestAdvertParams;
import com.brirefen.mengyin.util.BitmapHelper;
import com.brirefen.mengyin.util.DeviceInfo;
import com.brirefen.mengyin.util.FileUtils;
import com.brirefen.mengyin.util.HomeViewHelper;
import com.brirefen.mengyin.util.PhotoUtils;
import com.brirefen.mengyin.util.PreferenceHelper;
import com.brirefen.mengyin.util.ResourceUtils;

import java.io.File;
import java.util.List;

/**
 * 首页第一页
 */
public class HomePageFirstFragment extends BaseFragment {

    /**
     * The annotated view fields are null until ViewUtils.inject runs in onCreateView.
     */
    @ViewInject(R.id.home_personal_center)
    ImageView personalCenterView;
    @ViewInject(R.id.home_take_picture)
    ImageView takePictureView;
    @ViewInject(R.id.home_photo_album)
    ImageView photoAlbumView;
    @ViewInject(R.id.home_watermark_lib_and_prompt_layout)
    RelativeLayout watermarkLibLayout;
    @ViewInject(R.id.home_watermark_warehouse)
    ImageView watermarkWarehouseView;
    @ViewInject(R.id.iv_home_first_page_ad_space)
    ImageView adSpaceView;
    @ViewInject(R.id.home_left_arrow)
    ImageView leftArrowView;
    @ViewInject(R.id.iv_material_prompt)
    ImageView materialPromptView;

    /**
     * Set in onActivityCreated; setupImageDrawables and onClick read it, so neither may run before
     * then.
     */
    HomeActivity homeActivity;
    PreferenceHelper prefs = new PreferenceHelper();
    /**
     * Read once from the "isMenuAd" preference; when false no ads are loaded or refreshed and the
     * ad space is hidden.
     */
    boolean menuAdEnabled;
    /**
     * Stays null when ads are off or the first database read throws; refreshAd and onClick both
     * treat null like an empty list.
     */
    List<MenuAdInfo> menuAdList;
    /**
     * Preference key for the position, in menuAdList, of the ad last put on screen.
     */
    String menuAdIndexKey = "menuAdIndex";
    DbUtils db = BaseApplication.db;
    Handler handler = new SkinZipHandler(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the inflated view is not attached and its root layout params are not
        // built from a parent.
        View view = inflater.inflate(R.layout.fragment_home_first, null);
        // Must run before any annotated field is used; it also binds the @OnClick method below.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Assumes the host is HomeActivity; any other host throws ClassCastException here.
        homeActivity = (HomeActivity) getActivity();

        menuAdEnabled = prefs.getBoolean("isMenuAd");

        adjustLayout();         //根据手机像素调整布局
        setupImageDrawables();  //设置功能按钮图片
        loadMenuAds();
        checkWatermarkUpdate();
    }

    private void loadMenuAds() {
        if (menuAdEnabled) {
            try {
                // On a database error the exception is only printed and menuAdList keeps its
                // earlier value.
                menuAdList = db.findAll(MenuAdInfo.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
            // The city code from the application is used first; the saved "setCityCode" preference
            // is the fallback, and the request is sent even if both are empty.
            String cityCode = BaseApplication.baseInstance().getCityCode();
            if (TextUtils.isEmpty(cityCode)) {
                cityCode = prefs.getString("setCityCode");
            }
            requestMenuAdList(cityCode);
        } else {
            // Only the ad space is hidden; the other buttons keep their layout.
            adSpaceView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据不同的手机像素尺寸，调整布局的位置
     */
    private void adjustLayout() {
        // 计算高度与宽度，相对于手机像素比例
        int topMargin = Math.round(Constant.DisplayInfo.heightPixels * 350 / Constant.BaseSet.MAX_BASE_HEIGHT );
        // Each design offset is scaled by screen size over the base size: if heightPixels equals
        // MAX_BASE_HEIGHT the margins are exactly 350 and 48, and at half that height they become
        // 175 and 24; widths scale 108 the same way.
        int smallMargin = Math.round(Constant.DisplayInfo.heightPixels * 48 / Constant.BaseSet.MAX_BASE_HEIGHT);
        int sideMargin = Math.round(Constant.DisplayInfo.widthPixels * 108 / Constant.BaseSet.MAX_BASE_WIDTH);

        // Params are changed in place without requestLayout, so they take effect at the view's
        // next layout pass.
        RelativeLayout.LayoutParams takePictureParams = getRelativeLayoutParams(takePictureView);
        takePictureParams.topMargin = topMargin;
        takePictureParams.leftMargin = sideMargin;

        RelativeLayout.LayoutParams photoAlbumParams = getRelativeLayoutParams(photoAlbumView);
        photoAlbumParams.topMargin = topMargin;
        photoAlbumParams.rightMargin = sideMargin;

        RelativeLayout.LayoutParams watermarkLibParams = getRelativeLayoutParams(watermarkLibLayout);
        watermarkLibParams.topMargin = smallMargin;
        watermarkLibParams.leftMargin = sideMargin;

        RelativeLayout.LayoutParams personalCenterParams = getRelativeLayoutParams(personalCenterView);
        personalCenterParams.topMargin = smallMargin;
        personalCenterParams.rightMargin = sideMargin;

        // 广告图尺寸按相册按钮图片的尺寸计算
        Drawable smallDrawable = BitmapHelper.getInstance().getResourceDrawable(R.drawable.home_album_normal);
        Bitmap smallBitmap = BitmapHelper.getInstance().drawableToBitmap(smallDrawable);
        // The ad space is sized from the album button's normal image.
        int smallHeight = smallBitmap.getHeight();
        int smallWidth = smallBitmap.getWidth();
        int shouldWidth = smallBitmap.getWidth();
        int shouldHeight = smallBitmap.getHeight();
        // The target size comes from the same bitmap, so both scales are 1: a 200×180 bitmap gives
        // applyScale 1.0 and a 200×180 ad view.
        float scaleWidth = (float) smallWidth / shouldWidth;
        float scaleHeight = (float) smallHeight / shouldHeight;
        // Using the smaller of the two scales keeps the width-to-height ratio.
        float applyScale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
        int shouldAdWidth = (int) (shouldWidth * applyScale);
        int shouldAdHeight = (int) (shouldHeight * applyScale);
        RelativeLayout.LayoutParams adSpaceParams = getRelativeLayoutParams(adSpaceView);
        adSpaceParams.height = shouldAdHeight;
        adSpaceParams.width = shouldAdWidth;
        adSpaceParams.topMargin = smallMargin;
        adSpaceParams.leftMargin = sideMargin;

        RelativeLayout.LayoutParams leftArrowParams = getRelativeLayoutParams(leftArrowView);
        leftArrowParams.rightMargin = Math.round(Constant.DisplayInfo.widthPixels * 38 / Constant.BaseSet.MAX_BASE_WIDTH);

        // The listener gets this fragment and fires on each global layout of the ad view's tree.
        adSpaceView.getViewTreeObserver().addOnGlobalLayoutListener(new HomeLayoutListener(this));
    }

    /**
     * Only valid for views whose parent is a RelativeLayout; otherwise the cast throws.
     */
    private RelativeLayout.LayoutParams getRelativeLayoutParams(View view) {
        return (RelativeLayout.LayoutParams) view.getLayoutParams();
    }

    private void setupImageDrawables() {
        // Each button gets a state list built from its normal and pressed drawable ids.
        StateListDrawable personDrawable = PhotoUtils.createStateDrawable(R.drawable.home_person_center_normal, R.drawable.home_person_center_pressed);
        personalCenterView.setImageDrawable(personDrawable);

        StateListDrawable cameraDrawable = PhotoUtils.createStateDrawable(R.drawable.home_camera_normal, R.drawable.home_camera_pressed);
        takePictureView.setImageDrawable(cameraDrawable);

        StateListDrawable libDrawable = PhotoUtils.createStateDrawable(R.drawable.home_watermark_lib_normal, R.drawable.home_watermark_lib_pressed);
        watermarkWarehouseView.setImageDrawable(libDrawable);

        StateListDrawable photoAlbumDrawable = PhotoUtils.createStateDrawable(R.drawable.home_album_normal, R.drawable.home_album_pressed);
        photoAlbumView.setImageDrawable(photoAlbumDrawable);

        StateListDrawable leftArrowDraw = PhotoUtils.createStateDrawable(R.drawable.home_left_arrow_normal, R.drawable.home_left_arrow_pressed);
        //viewpager为空或者只有一页时先隐藏箭头
        boolean hideArrow = homeActivity.getViewPager() == null || homeActivity.getViewPager().getAdapter().getCount() <= 1;
        // Only the image is removed; the arrow view keeps its visibility and its click binding.
        leftArrowView.setImageDrawable(hideArrow ? null : leftArrowDraw);
    }

    /**
     * xUtils routes clicks on each listed id to this one method.
     */
    @OnClick({R.id.home_take_picture, R.id.home_photo_album, R.id.home_watermark_warehouse, R.id.home_personal_center,
            R.id.iv_home_first_page_ad_space, R.id.home_left_arrow})
    public void onClick(View v) {

        // Every click first goes through the daily activity count, which sends at most one request
        // per date value.
        recordActivity(); //活跃统计

        // Camera, arrow and browser-ad clicks leave the intent null; only a non-null intent is
        // started at the end.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.home_take_picture://拍摄
                homeActivity.launchCamera();
                break;
            case R.id.home_photo_album://相册
                intent = new Intent(homeActivity, AlbumActivity.class);
                break;
            case R.id.home_watermark_warehouse://水印库

                intent = new Intent(homeActivity, WatermarkWarehouseActivity.class);

                //水印库物料有更新提示时隐藏提示
                if (materialPromptView.getVisibility() == View.VISIBLE) {
                    materialPromptView.setVisibility(View.GONE);
                    // A timestamp is stored only the first time, and only while the update prompt
                    // is visible when the library is opened.
                    if (!prefs.contains("lastTimeReqWatermarkUpdateTime")) {
                        prefs.saveString("lastTimeReqWatermarkUpdateTime", PhotoUtils.getCurrentTime(4));
                    }
                }
                break;
            case R.id.home_personal_center://个人中心
                intent = new Intent(homeActivity, PersonalCenterActivity.class);
                break;
            case R.id.iv_home_first_page_ad_space:
                if (menuAdList != null && !menuAdList.isEmpty()) {
                    // This is the index refreshAd saved; the size check skips the click if the
                    // list has since shrunk below it.
                    int index = prefs.getInt(menuAdIndexKey);
                    if (index < menuAdList.size()) {
                        String url = menuAdList.get(index).getRedirectUrl();
                        String appId = menuAdList.get(index).getAppId();

                        // A redirect URL wins over an app id; with neither, no page opens, but the
                        // click is still reported.
                        if (!TextUtils.isEmpty(url)) {
                            DeviceInfo.openUrlInBrowser(homeActivity, url);
                        } else if (!TextUtils.isEmpty(appId)) {
                            intent = new Intent(homeActivity, DiscoveryDetailActivity.class);
                            // A non-numeric appId makes parseInt throw NumberFormatException.
                            intent.putExtra("appId", Integer.parseInt(appId));
                        }
                        //增加广告的点击量
                        HttpRequests httpRequests = new HttpRequests();
                        httpRequests.clientRecordClickAdvertisement(menuAdList.get(index).getAdvertisementId());
                    }
                } else {
                    // An empty or missing list hides the ad space on first tap.
                    adSpaceView.setVisibility(View.GONE);
                }

                break;
            case R.id.home_left_arrow:
                //切换到第二页
                homeActivity.getViewPager().setCurrentItem(1);
                break;
            default:break;

        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 显示首页自定义视图
     */
    final void showHomeViews() {
        // Rows come from the local HomeViewInfo table; a database error is printed and no view is
        // bound.
        try {
            List<HomeViewInfo> list = db.findAll(HomeViewInfo.class);
            if (list != null && !list.isEmpty()) {
                // Shared by every view: cached in memory and on disk, EXIF orientation applied,
                // decoded as RGB_565 (2 bytes per pixel, no alpha), with a 0 ms fade-in.
                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(0, true, true, true)).bitmapConfig(Bitmap.Config.RGB_565).build();

                for (HomeViewInfo homeViewInfo : list) {
                    if (!TextUtils.isEmpty(homeViewInfo.getViewName())) {
                        // The view name is resolved to an id, and the view is looked up in the
                        // whole activity, not only this fragment; names that match no view are
                        // skipped.
                        int viewId = ResourceUtils.getResourceId(homeViewInfo.getViewName());
                        View homeView = homeActivity.findViewById(viewId);

                        if (homeView != null) {
                            HomeViewHelper.bindHomeView(homeActivity, homeView, homeViewInfo, options);
                        }
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求皮肤包下载链接
     */
    final void querySkinZipUrl() {
        // The reply goes to SkinZipCallback, which holds this fragment.
        new HttpRequests(new SkinZipCallback(this)).clientQuerySkinZipUrl();
    }


    /**
     * 下载皮肤
     * @param skinHttpUrl 皮肤包下载地址
     */
    void downloadSkinZip(String skinHttpUrl) {
        // The file name is the text after the last '/': ".../skins/blue.zip" gives "blue.zip".
        String fileName = skinHttpUrl.substring(skinHttpUrl.lastIndexOf("/") + 1, skinHttpUrl.length());
        String savePath = FileUtils.getSavePath(5);
        File skinFile = new File(savePath);

        //保存前删除所有同名文件
        if (skinFile.exists()) {
            File[] files = skinFile.listFiles();
            // The extension is cut off, so "blue.zip" gives "blue"; a name without a '.' makes
            // substring throw.
            String rootFolderName = fileName.substring(0, fileName.lastIndexOf("."));

            // Deletes every entry whose name contains that stem, so "blue.zip", a "blue" folder
            // and also "darkblue" all go; listFiles returns non-null only when savePath is a
            // directory.
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().contains(rootFolderName)) {
                    PhotoUtils.deleteFile(files[i]);
                }
            }
        }

        // The callback keeps the URL, folder and file name needed to call extractFile when the
        // download ends.
        DownloadStarter downloadStarter = new DownloadStarter(homeActivity, new SkinZipDownloadCallback(this, skinHttpUrl, savePath, fileName));
        downloadStarter.setAutoResume(false);
        // The file path is savePath joined directly to fileName, so savePath must end with a
        // separator.
        downloadStarter.startDownload(skinHttpUrl, skinHttpUrl, savePath + fileName);
    }


    /**
     * 解压皮肤资源文件到指定文件夹
     */
    final void extractFile(String savePath, String fileName, String skinZipUrl) {
        // Extraction starts only if the downloaded file exists, and runs on its own thread off the
        // UI thread.
        File skinFile = new File(savePath + fileName);

        if(skinFile.exists()){
            // 开启解压线程解压
            new SkinZipExtractThread(this, fileName, savePath, skinFile, skinZipUrl).start();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshAd();
    }

    /**
     * Each call moves to the next ad and wraps: with 3 ads and stored index 2, index becomes 3,
     * which resets to 0.
     */
    public void refreshAd() {
        if (menuAdEnabled && menuAdList != null && !menuAdList.isEmpty()) {
            // The first resume runs before the network reply, so it rotates through the ads read
            // from the database.
            int index = prefs.getInt(menuAdIndexKey) + 1;
            if (index >= menuAdList.size()) {
                index = 0;
            }

            int advertisementId = menuAdList.get(index).getAdvertisementId();
            ImageAware imageAware = new ImageViewAware(adSpaceView);
            // Rebuilds the image loader's memory-cache key from the ad URL and the view's target
            // size, so an already decoded bitmap is reused without reloading.
            ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(imageAware, new ImageSize(Constant.BaseSet.MAX_IMAGE_WIDTH_MEMORY_CACHE, Constant.BaseSet.MAX_IMAGE_HEIGHT_MEMORY_CACHE));
            String memoryCacheKey = MemoryCacheUtils.generateKey(menuAdList.get(index).getImageUrl(), targetSize);
            Bitmap bitmap = BaseApplication.baseInstance().memoryCache.get(memoryCacheKey);
            RecordDisplayAdDao recordDao = new RecordDisplayAdDao();
            // On a cache hit the display is recorded at once; on a miss AdvertImageListener gets
            // the DAO and ad id to do it after loading.
            if (bitmap != null) {
                adSpaceView.setImageBitmap(bitmap);
                recordDao.recordAdDisplay(advertisementId);
            } else {
                ImageLoader.getInstance().loadImage(menuAdList.get(index).getImageUrl(), new AdvertImageListener(this,recordDao,advertisementId));
            }
            // The index is saved before the image arrives, so a click in between already opens the
            // new ad.
            prefs.saveInt(menuAdIndexKey, index);
        } else {
            adSpaceView.setVisibility(View.GONE);
        }
    }

    /**
     * 请求广告信息
     */
    private void requestMenuAdList(String cityCode) {
        HttpRequests httpRequests = new HttpRequests(new AdvertListCallback(this));
        String operator = DeviceInfo.getOperatorName();
        // Carrier names map to codes "01", "02" and "03", no SIM maps to an empty string, and any
        // other name is sent unchanged; getOperatorName must not return null.
        if (operator.equals("中国移动")) {
            operator = "01";
        } else if (operator.equals("中国联通")) {
            operator = "02";
        } else if (operator.equals("中国电信")) {
            operator = "03";
        } else if (operator.equals("无卡")) {
            operator = "";
        }
        httpRequests.clientRequestMenuAdList(new RequestAdvertParams(cityCode, operator));
    }


    /**
     * 检查水印库有更新的信息
     */
    private void checkWatermarkUpdate() {
        String lastTimeReqWatermarkUpdateTime = prefs.getString("lastTimeReqWatermarkUpdateTime");
        HttpRequests httpRequests = new HttpRequests(new ResultCallback(this));
        // With no stored time a fixed early date is sent, so any update counts; once a time is
        // stored the current time is sent and the stored value serves only as a flag.
        httpRequests.clientCheckWatermarkHasUpdate(TextUtils.isEmpty(lastTimeReqWatermarkUpdateTime)?"1990-01-01 00:00:00":PhotoUtils.getCurrentTime(4));
    }


    /**
     * 活跃统计
     */
    private void recordActivity() {
        String activeStatisticLastSaveTime = prefs.getString("activeStatisticLastSaveTime");
        // The "activeStatisticLastSaveTime" preference is compared with this value, and
        // ActiveStatCallback receives it.
        String yyyyMMdd = PhotoUtils.getCurrentTime(0);

        // The stored value must be non-null; any difference from today's value triggers the
        // request.
        if (!activeStatisticLastSaveTime.equals(yyyyMMdd)) {
            HttpRequests httpRequests = new HttpRequests(new ActiveStatCallback(this, yyyyMMdd));
            httpRequests.clientRecordActivity();
        }
    }

}
