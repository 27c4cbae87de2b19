/*
 * Builds an auto-playing image carousel from an advert-list server response and adds it to a
 * layout of the watermark warehouse screen. The JSON text is parsed with the shared Gson instance.
 * The image URL of each advert is collected in list order, and a carousel is configured from those
 * URLs. An AdvertItemListener built with the same advert list then handles taps and page changes,
 * so carousel positions map straight onto list indexes.
 */
package com.brirefen.mengyin.activity;

import android.widget.RelativeLayout;

import com.brirefen.mengyin.R;
import com.brirefen.mengyin.bean.AdvertInfo;
import com.brirefen.mengyin.bean.carousel.CarouselConfig;
import com.brirefen.mengyin.bean.carousel.CustomViewPagerManager;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.bean.respond.RespondAdvert;
import com.brirefen.mengyin.net.ResponseListener;

import java.util.ArrayList;
import java.util.List;

class AdvertCarouselCallback extends ResponseListener {
    final WatermarkWarehouseActivity activity;
    final RelativeLayout layout;

    AdvertCarouselCallback(WatermarkWarehouseActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onSuccess(String responseInfo) {
        super.onSuccess(responseInfo);

        // When the result is null, or the advert list is empty, the layout is left untouched and
        // no carousel view is added.
        RespondAdvert respondAdvert = Constant.gson.fromJson(responseInfo, RespondAdvert.class);
        if (respondAdvert != null) {
            if (!respondAdvert.getAdvertisementList().isEmpty()) {
                List<AdvertInfo> advertList = respondAdvert.getAdvertisementList();

                // URLs keep the advert order, so carousel page i shows advertList.get(i), and
                // AdvertItemListener relies on that match.
                List<String> urlList = new ArrayList<String>();
                for (AdvertInfo advertInfo : advertList) {
                    urlList.add(advertInfo.getImageUrl());
                }

                CarouselConfig customConfig = new CarouselConfig();
                customConfig.setImageUrl(urlList);
                customConfig.setLayout(R.layout.carousel_common_layout);
                customConfig.setIsAuto(true);
                customConfig.setPointImageSize(10);
                customConfig.setFitXY(true);
                customConfig.setDefaultResource(R.drawable.advert_unload_bg);
                // The view is taken from the manager only after the bottom view and the item
                // listener have been set.
                CustomViewPagerManager customManager = new CustomViewPagerManager(customConfig);
                customManager.setBottomView();
                customManager.setOnItemOperate(new AdvertItemListener(this, advertList));
                layout.addView(customManager.getView());
            }
        }
    }
}
