/*
 * Opens the target of a tapped discovery advert. An app bundled with the advert goes to the detail
 * screen; otherwise a redirect URL opens in the browser; otherwise an app id goes to the detail
 * screen.
 */
package com.brirefen.mengyin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.brirefen.mengyin.bean.DiscoveryAdInfo;
import com.brirefen.mengyin.util.DeviceInfo;

class DiscoveryItemClickListener implements AdapterView.OnItemClickListener {
    final DiscoveryActivity activity;

    DiscoveryItemClickListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.adapter != null) {
            // A null adapter, or a null advert at the position, makes the tap do nothing.
            DiscoveryAdInfo discoveryAdInfo = activity.adapter.getAd(position);
            if (discoveryAdInfo != null) {
                // The intent stays null on the browser branch and when no target exists, so an
                // activity is started only in the two detail-screen cases.
                Intent intent = null;
                if (discoveryAdInfo.getApp() != null) {
                    intent = new Intent(activity, DiscoveryDetailActivity.class);
                    intent.putExtra("appInfo", discoveryAdInfo.getApp());
                } else if (!TextUtils.isEmpty(discoveryAdInfo.getRedirectUrl())) {
                    DeviceInfo.openUrlInBrowser(activity, discoveryAdInfo.getRedirectUrl());
                } else if (!TextUtils.isEmpty(discoveryAdInfo.getAppId())) {
                    intent = new Intent(activity, DiscoveryDetailActivity.class);
                    // The id is parsed from text, so a non-numeric value throws
                    // NumberFormatException here.
                    intent.putExtra("appId", Integer.parseInt(discoveryAdInfo.getAppId()));
                }
                if (intent != null) {
                    activity.startActivity(intent);
                }
            }
        }
    }
}
