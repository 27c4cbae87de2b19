/*
 * Runs after the home fragment's global layout. It shows the home views, queries the skin zip URL,
 * and then removes itself from the ad space view's tree observer so later layouts do not repeat
 * the work.
 */
package com.brirefen.mengyin.activity.fragment;

import android.view.ViewTreeObserver;

class HomeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final HomePageFirstFragment fragment;

    HomeLayoutListener(HomePageFirstFragment fragment){
        this.fragment= fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.showHomeViews();// 首页控件展示方法
        fragment.querySkinZipUrl();// 查询皮肤压缩包的方法
        fragment.adSpaceView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
