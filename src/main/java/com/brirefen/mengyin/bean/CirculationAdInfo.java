package com.brirefen.mengyin.bean;

/**
 * 轮播广告
 */
public class CirculationAdInfo extends AdvertInfo {
}
