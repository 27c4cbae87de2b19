/*
 * Shows the first-run guide: a carousel of four images, fit to the view with an animation, with
 * swiping off and no auto-play, whose start button is handled by GuideClickListener. When the
 * activity is created it runs GuideThread, on the application's limited executor when one exists
 * or else as a plain thread. tableExists and the current-page getter are package-visible, and the
 * handler and listener created here hold a reference to this fragment.
 */
package com.brirefen.mengyin.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengyin.R;
import com.brirefen.mengyin.activity.HomeActivity;
import com.brirefen.mengyin.bean.carousel.CarouselConfig;
import com.brirefen.mengyin.bean.carousel.CustomViewPagerManager;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页导航页fragment
 */
public class HomePageGuideFragment extends BaseFragment {

    HomeActivity homeActivity;
    CustomViewPagerManager viewPagerManager;
    DbUtils db = BaseApplication.db;
    PreferenceHelper prefs = new PreferenceHelper();
    int guidePageStart = 1;
    int currentPage;
    /**
     * Created with this fragment when the fragment object is constructed.
     */
    Handler handler = new GuideHandler(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<Integer> resIds = new ArrayList<Integer>();
        int[] ids = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4};
        for (int id : ids) {
            resIds.add(id);
        }

        /*导航页参数配置**/
        CarouselConfig config = new CarouselConfig();
        config.setImageResourceId(resIds);
        config.setLayout(R.layout.carousel_common_layout);
        config.setIsAuto(false);
        config.setPointImageSize(15);
        config.setFitXY(true);
        config.setPointImage(new int[]{R.drawable.guide_point_selected, R.drawable.guide_point_normal});
        config.setSetWH(true);                          //设置滑动图片宽高适配
        config.setGuidePage(true);                      //导航页必须
        config.setShowAnim(true);                        //动画

        viewPagerManager = new CustomViewPagerManager(config);
        viewPagerManager.setSlip(false);                //是否支持滑动

        // ivStartApp is read straight after the manager is built from the config, so it must
        // already exist then.
        viewPagerManager.ivStartApp.setOnClickListener(new GuideClickListener(this));

        return viewPagerManager.getView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        homeActivity = (HomeActivity) getActivity();

        initDatabase();
    }


    private void initDatabase() {
        GuideThread guideThread = new GuideThread(this);

        BaseApplication app = BaseApplication.baseInstance();
        // Falls back to a new thread when the application instance or its executor is null.
        if (null != app && null != app.limitedTaskExecutor) {
            app.limitedTaskExecutor.execute(guideThread);
        } else {
            guideThread.start();
        }
    }


    /**
     * Returns false both when the table is absent and when the check throws; the two cases cannot
     * be told apart.
     */
    boolean tableExists(Class<?> entityType) {
        boolean tableIsExist = false;

        try {
            tableIsExist = db.tableIsExist(entityType);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return tableIsExist;
    }


    final int getCurrentPage() {
        return currentPage;
    }
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

}
