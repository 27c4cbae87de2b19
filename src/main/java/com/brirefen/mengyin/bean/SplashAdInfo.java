package com.brirefen.mengyin.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 开屏广告，保存在本地以便下次启动时显示
 */
@Table(name = "tb_splash_ad_info")
public class SplashAdInfo extends AdvertInfo {
}
