/*
 * Handles taps and page changes on the advert carousel, using the carousel position as an index
 * into the same advert list that supplied its images.
 */
package com.brirefen.mengyin.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.brirefen.mengyin.bean.AdvertInfo;
import com.brirefen.mengyin.callback.IndexedAction;
import com.brirefen.mengyin.database.dao.RecordDisplayAdDao;
import com.brirefen.mengyin.http.HttpRequests;
import com.brirefen.mengyin.util.DeviceInfo;

import java.util.List;

class AdvertItemListener extends IndexedAction {
    final AdvertCarouselCallback carouselCallback;
    final List<AdvertInfo> advertList;

    AdvertItemListener(AdvertCarouselCallback carouselCallback, List<AdvertInfo> advertList) {
        this.carouselCallback = carouselCallback;
        this.advertList = advertList;
    }


    @Override
    public void onItemClick(int position) {
        // A redirect URL takes priority over an app id. If both are empty nothing opens, but the
        // click is still reported to the server below.
        AdvertInfo advertInfo = advertList.get(position);

        if (!TextUtils.isEmpty(advertInfo.getRedirectUrl())) {
            DeviceInfo.openUrlInBrowser(carouselCallback.activity, advertInfo.getRedirectUrl());
        } else if (!TextUtils.isEmpty(advertInfo.getAppId())) {
            Intent toDetailIntent = new Intent(carouselCallback.activity, DiscoveryDetailActivity.class);
            // The app id is stored as text and parsed to an int here, so a non-numeric id throws
            // NumberFormatException before the click is reported.
            toDetailIntent.putExtra("appId", Integer.parseInt(advertInfo.getAppId()));
            carouselCallback.activity.startActivity(toDetailIntent);
        }

        new HttpRequests().clientRecordClickAdvertisement(advertInfo.getAdvertisementId());
    }

    @Override
    public void onIndexChanged(int newIndex) {
        // Indexes past the end of the list are skipped, and each in-range page shown is recorded
        // locally as one display of that advert.
        if (newIndex < advertList.size()) {
            AdvertInfo advertInfo = advertList.get(newIndex);
            new RecordDisplayAdDao().recordAdDisplay(advertInfo.getAdvertisementId());
        }
    }
}
