/*
 * Acts on a tap on the splash ad once its image has loaded. A redirect URL opens in the browser;
 * otherwise an app id opens that app's detail screen. The click is reported to the server in
 * either case, even when neither value is set.
 */
package com.brirefen.mengyin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.brirefen.mengyin.bean.SplashAdInfo;
import com.brirefen.mengyin.http.HttpRequests;
import com.brirefen.mengyin.util.DeviceInfo;

class SplashAdClickListener implements View.OnClickListener {

    SplashAdInfo adInfo;

    String savePath;

    final SplashActivity activity;

    public SplashAdClickListener(SplashActivity activity, SplashAdInfo info, String savePath) {
        this.activity = activity;
        adInfo = info;
        this.savePath = savePath;
    }

    @Override
    public void onClick(View v) {
        // finished is set by the image load listeners, so taps made before the ad image appears
        // are ignored.
        if (activity.finished) {
            String redirectUrl = adInfo.getRedirectUrl();
            String appId = adInfo.getAppId();
            if (!TextUtils.isEmpty(redirectUrl)) {
                DeviceInfo.openUrlInBrowser(activity, redirectUrl);
            } else if (!TextUtils.isEmpty(appId)) {
                Intent intent = new Intent(activity, DiscoveryDetailActivity.class);
                intent.putExtra("appId", Integer.parseInt(appId));
                activity.startActivity(intent);
            }
            new HttpRequests().clientRecordClickAdvertisement(adInfo.getAdvertisementId());
        }
    }
}
