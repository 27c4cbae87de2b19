/*
 * Stores the server's advertising switches in preferences and then loads the splash screen.
 * Nothing happens when the reply parses to null or the activity has no preferences.
 */
package com.brirefen.mengyin.activity;

import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.bean.respond.RespondADState;
import com.brirefen.mengyin.net.ResponseListener;

class SplashAdStateCallback extends ResponseListener {

    final SplashActivity activity;

    SplashAdStateCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // Gson returns null for an empty reply, and that case is handled by the null check that
        // follows.
        RespondADState adState = Constant.gson.fromJson(content, RespondADState.class);
        if (adState != null) {
            if (activity.preferences != null) {
                // Each server value goes through toBoolean and is stored under its own key; the
                // show-logo value is stored as isChannelLogo.
                boolean menuAd = activity.toBoolean(adState.getIsMenuAd());
                activity.preferences.saveBoolean("isMenuAd", menuAd);
                boolean showAd = activity.toBoolean(adState.getIsSplashScreenAd());
                activity.preferences.saveBoolean("isSplashScreenAd", showAd);
                boolean circulationAd = activity.toBoolean(adState.getIsCirculationAd());
                activity.preferences.saveBoolean("isCirculationAd", circulationAd);
                boolean discoveryAd = activity.toBoolean(adState.getIsDiscoveryAd());
                activity.preferences.saveBoolean("isDiscoveryAd", discoveryAd);
                boolean isShowLogo = activity.toBoolean(adState.getIsShowLogo());
                activity.preferences.saveBoolean("isChannelLogo", isShowLogo);
                // loadSplash is called only after all five flags have been saved.
                activity.loadSplash();
            }
        }
    }
}
