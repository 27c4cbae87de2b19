/*
 * Sets up the home screen only after checking the app's own signing certificate: onCreate compares
 * the public key text read from the installed package's first signature with a fixed string, and
 * skips all setup when they differ or the lookup fails. On a match it binds the views, builds a
 * one-page ViewPager over a scaled background image that scrolls with the pager, and starts the
 * statistics service. It then either shows the version guide or goes straight to
 * showContentAfterGuide, which starts the update check. It also launches the system camera and
 * passes the saved photo path to the crop screen, keeping that path in the saved state across
 * recreation.
 */
package com.brirefen.mengyin.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.fragment.HomePageFirstFragment;
import com.brirefen.mengyin.activity.fragment.HomePageGuideFragment;
import com.brirefen.mengyin.adapter.FragmentViewPagerAdapter;
import com.brirefen.mengyin.adapter.PageChangeListener;
import com.brirefen.mengyin.anim.SlideAnimator;
import com.brirefen.mengyin.downloadnotice.UpdateChecker;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.statistic.StatisticService;
import com.brirefen.mengyin.util.DeviceInfo;
import com.brirefen.mengyin.util.DeviceUtils;
import com.brirefen.mengyin.util.FileUtils;
import com.brirefen.mengyin.util.PreferenceHelper;
import com.brirefen.mengyin.viewstate.NetStateManager;
import com.brirefen.mengyin.widget.CustomViewPager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseFragmentActivity implements
        PageChangeListener {

    /**
     * Pages for the pager, filled in initViewPager and read by showContentAfterGuide for the
     * slide-in, so it is null until initViewPager has run.
     */
    List<Fragment> fragments;
    CustomViewPager viewPager;
    ImageView backgroundImage;
    FrameLayout guideLayout;

    /**
     * Set only when the guide is shown, which is why showContentAfterGuide checks it for null
     * before removing it.
     */
    HomePageGuideFragment guideFragment;

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Time in milliseconds of the previous back press; it starts at 0, so the first press always
     * falls outside the two-second window.
     */
    private long lastBackPressTime;
    PreferenceHelper preferences = new PreferenceHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app can cause this activity to be recreated, so the photo path is restored
        // first, before the signature check can skip the rest of onCreate.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        String signatureKey = "OpenSSLRSAPublicKey{modulus=849f77f04f1bdfa1f0ff1c2855cc4f0e91747191e14e04a32aee90638e4695709dca91cc340c6488d25ea590aa20cc4bfc1b5e827aa4d3dc4e92b32071df91192c0a83600665f64e116a05c81fe881cb009591e6e0973dff0370b4a585f725b4c031d9df67c62834e925d31ec8164cf5099b67f6328791d9c62391c62254f57dce9bbd1d81d475a9d04f8118ebd18e39fbd5ea7b7ab7f244a183d6e8c75967fd5188945573efedd0d9926ec13b99df608d160b92f87936c69344238c8cc413d33f62fa59f3014a239d378af50bc24287b0d499c7dc67b86673c368b369a2b975e17e0231cdf2bc3e7643b4e5ce5c9d811052dbe1bc1451e421b5897741c5c8cb,publicExponent=10001}";

        // getSignatureKey returns null on any failure, and equals(null) is false, so a failed
        // lookup leaves the screen without a layout, just as a mismatch does.
        if (signatureKey.equals(getSignatureKey())) {
            setContentView(R.layout.activity_home);
            application = (BaseApplication) getApplication();
            application.checkDownloadService();
            // The receiver registered here is unregistered in onDestroy.
            NetStateManager.registerNetReceiver(getApplicationContext());
            NetStateManager.checkNetState(getApplicationContext());
            // initViews must run before initViewPager, which passes viewPager to the adapter and
            // reads backgroundImage's layout params.
            initViews();
            initViewPager();
            startStatisticService();
            showGuideIfNeeded();
        }

    }

    /**
     * The guide appears when the stored version code is lower than the running one, which covers a
     * first install and an upgrade. Otherwise showContentAfterGuide runs at once.
     */
    private void showGuideIfNeeded() {
        int currentVersionCode = DeviceInfo.getVersionCode();
        int saveVersionCode = preferences.getInt(Constant.SharedPreferSaveKey.SAVE_CURRENT_VERSION);
        if (saveVersionCode < currentVersionCode) {
            guideLayout.setVisibility(View.VISIBLE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            guideFragment = new HomePageGuideFragment();
            guideFragment.setCurrentPage(currentVersionCode);
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            transaction.replace(R.id.home_frame_guide_layout, guideFragment);
            transaction.commit();
        } else {
            showContentAfterGuide();
        }
    }

    /**
     * 设置启动引导之后需要显示的内容
     */
    public void showContentAfterGuide() {
        // The guide removal and slide-in run only when the guide layout is visible; the update
        // check below runs in every case.
        if (guideLayout.getVisibility() == View.VISIBLE) {
            guideLayout.setVisibility(View.GONE);
            if (guideFragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .remove(guideFragment).commit();
            }
            // Slides the first page's view in from the right over 1500 ms with no delay; this
            // needs the fragments list from initViewPager and a view already created for that
            // page.
            new SlideAnimator().slideInFromRight(fragments.get(0).getView(),
                    1500L, 0L);
        }
        startUpdateCheck();
    }

    /**
     * 启动版本更新检查
     */
    private void startUpdateCheck() {
        UpdateChecker checker = new UpdateChecker(this);
        checker.checkForUpdate();
    }
    /**
     * 启动数据统计服务
     */
    private void startStatisticService() {
        String serviceName = StatisticService.class.getName();
        Intent intent = new Intent(getApplicationContext(), StatisticService.class);
        // The service is started only when DeviceUtils reports it is not running, so repeated
        // calls do not send another start request.
        if (!DeviceUtils.isServiceRunning(serviceName)) {
            LogUtils.i("服务没有启动,准备重新启动：" + serviceName);
            startService(intent);
        }
    }

    /**
     * Gets key.
     *
     * @return the key
     */
    public String getSignatureKey() {

        String key = null;

            try {
                // Only the first signature of the package is examined; any exception here,
                // including an empty or null signature array, leaves key null.
                PackageInfo packageInfo = HomeActivity.this.getPackageManager().getPackageInfo("com.brirefen.mengyin", PackageManager.GET_SIGNATURES);
                Signature signature = packageInfo.signatures[0];
                key = toPublicKeyString(signature.toByteArray());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("签名失败");
            }

        return key;
    }

    /**
     * 从签名证书中获取公钥字符串
     * @param keyBytes
     * @return
     */
    public String toPublicKeyString(byte[] keyBytes
    ) {

        String key = null;

        try {
            // Parses the bytes as an X.509 certificate and returns the toString text of its public
            // key, so the comparison in onCreate depends on the exact text the platform's key
            // class produces; a parse failure yields null.
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            ByteArrayInputStream publicKeyStream = new ByteArrayInputStream(keyBytes);
            X509Certificate cert = (X509Certificate) cf.generateCertificate(publicKeyStream);
            key = cert.getPublicKey().toString();
        } catch (CertificateException ce) {
            key = null;
            ce.printStackTrace();
        }
        return key;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.i("===onConfigurationChanged===");

    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Only one page is added, although the list is sized for five.
        fragments = new ArrayList<Fragment>(5);
        fragments.add(new HomePageFirstFragment());
        pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), viewPager, fragments);
        pagerAdapter.setPageListener(this);
        Resources resources = getResources();
        // The cast requires backgroundImage's parent to be a FrameLayout; the view is sized to the
        // scaled bitmap so the image can be larger than the screen and scrolled.
        android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) backgroundImage
                .getLayoutParams();
        Bitmap scaleBitmap = scaleBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.home_bg, null),
                Constant.DisplayInfo.widthPixels, Constant.DisplayInfo.heightPixels);
        params.width = scaleBitmap.getWidth();
        params.height = scaleBitmap.getHeight();
        backgroundImage.setLayoutParams(params);
        backgroundImage.setImageBitmap(scaleBitmap);
    }

    /**
     * 缩放背景图片
     *
     * @param widthPixels
     * @param heightPixels
     */
    public Bitmap scaleBitmap(Bitmap origin, int widthPixels, int heightPixels) {
        // The bitmap is scaled uniformly by the larger of two factors: one that makes it twice the
        // screen width and one that makes it the screen height. For a 720x1280 image on a
        // 1080x1920 screen, scaleWidth is 2160/720 = 3.0 and scaleHeight is 1920/1280 = 1.5, so
        // 3.0 is used and the result is 2160x3840, wide enough for onPageScrolled to shift it
        // horizontally.
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = (float) (2.0 * widthPixels / width);
        float scaleHeight = (float) (1.0 * heightPixels / height);
        float scale = scaleHeight < scaleWidth ? scaleWidth : scaleHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
                true);
    }

    FragmentViewPagerAdapter pagerAdapter;

    /**
     * 初始化视图组件
     */
    private void initViews() {
        viewPager = (CustomViewPager) findViewById(R.id.home_vp_home);
        backgroundImage = (ImageView) findViewById(R.id.home_background);
        guideLayout = (FrameLayout) findViewById(R.id.home_frame_guide_layout);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Moves the background by the pager's pixel offset within the current page; a zero offset
        // is skipped, so the image keeps its last position when scrolling settles.
        if (positionOffsetPixels != 0) {
            backgroundImage.scrollTo(positionOffsetPixels, 0);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    String photoPath;

    /**
     * 调用系统自带的相机
     */
    public void launchCamera() {
        // The directory is created when missing, and the file name is the current time in
        // milliseconds plus .jpg; photoPath is stored so onActivityResult and onSaveInstanceState
        // can use it after the camera returns.
        String savePath = FileUtils.getSavePath(Constant.FileInfo.TYPE_TAKE_PICTURE);
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String systemTime = System.currentTimeMillis() + ".jpg";
        photoPath = savePath + systemTime;
        Uri uri = Uri.fromFile(new File(file, systemTime));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("orientation", 0);
        // EXTRA_OUTPUT tells the camera app to write the full image to this file Uri, so no bitmap
        // is read back from the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, Constant.ActivityReqAndRes.TakePictureCode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this activity; the path comes back in onCreate.
        outState.putString("photoPath", photoPath);
    }

    BaseApplication application;

    public CustomViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a successful capture the new file is passed to the media scanner so it appears in the
        // gallery, and its path goes to PictureCropActivity under the "picturePath" extra; super
        // is called for every request code, not only the camera one.
        if (requestCode == Constant.ActivityReqAndRes.TakePictureCode
                && resultCode == RESULT_OK) {
            MediaScannerConnection.scanFile(this, new String[]{photoPath}, null, null);
            Intent intent = new Intent(this, PictureCropActivity.class);
            intent.putExtra("picturePath", photoPath);
            startActivity(intent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Two back presses within 2000 ms finish the activity; otherwise a toast asks for another
        // press. The time is recorded after either branch, so each press starts a new window.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            finish();
        } else {
            showToastMessage(getString(R.string.press_again_exit_the_app));
        }
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerNetReceiver in onCreate.
        NetStateManager.unregisterNetReceiver(getApplicationContext());
    }


}
