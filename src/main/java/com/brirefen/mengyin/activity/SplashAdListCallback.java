/*
 * Replaces the locally stored splash ads with the list the server returns and prepares their
 * images. It clears the ad table, saves the new list and stores the save path under the
 * last-splash-ad key. It then either keeps the ad already on screen and rewrites the saved index,
 * or shows the first new ad at once with its click and load listeners. Every image in the list is
 * then requested so it is loaded ahead of later launches.
 */
package com.brirefen.mengyin.activity;

import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengyin.bean.SplashAdInfo;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.bean.respond.RespondSplashAdList;
import com.brirefen.mengyin.net.ResponseListener;

class SplashAdListCallback extends ResponseListener {

    final String savePath;

    final SplashActivity activity;

    SplashAdListCallback(SplashActivity activity, String savePath) {
        this.activity = activity;
        this.savePath = savePath;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        RespondSplashAdList adList = Constant.gson.fromJson(content, RespondSplashAdList.class);
        try {
            // The table is cleared before the reply is checked, so a null or empty list leaves no
            // stored ads; a DbException is only printed.
            if (BaseApplication.db.tableIsExist(SplashAdInfo.class)) {
                BaseApplication.db.deleteAll(SplashAdInfo.class);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (adList != null && !adList.getAdvertisementList().isEmpty()) {
            try {
                BaseApplication.db.saveAll(adList.getAdvertisementList());
            } catch (DbException e) {
                e.printStackTrace();
            }
            activity.preferences.saveString(activity.lastSplashAdTimeKey, savePath);
            // For example, an adIndex of 5 with 3 new ads saves 5 % 3 = 2.
            if (activity.showsStoredAd) {
                // The stored ad stays; the new list serves later launches, its index kept in range.
                activity.preferences.saveInt(activity.adIndexKey, activity.adIndex % adList.getAdvertisementList().size());
            } else {
                // With nothing stored, the first ad is shown now and its display is recorded once
                // its image loads.
                activity.adIndex = 0;
                int advertisementId = adList.getAdvertisementList().get(activity.adIndex).getAdvertisementId();
                ImageLoader.getInstance().displayImage(adList.getAdvertisementList().get(activity.adIndex).getImageUrl(), activity.adImage,
                        activity.displayOptions, new SplashAdImageLoadListener(this, advertisementId));
                activity.adImage.setOnClickListener(new SplashAdClickListener(activity, adList.getAdvertisementList().get(activity.adIndex), savePath));
                // advanceAdIndex is called with the new list's size only after the first ad's
                // image and click listener are set up.
                activity.advanceAdIndex(adList.getAdvertisementList().size());
            }
            for (int i = 0; i < adList.getAdvertisementList().size(); ++i) {
                ImageLoader.getInstance().loadImage(adList.getAdvertisementList().get(i).getImageUrl(), activity.displayOptions,
                        null);
            }
        }
    }
}
