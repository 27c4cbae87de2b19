package com.brirefen.mengyin.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 首页菜单广告，保存在本地
 */
@Table(name = "tb_menu_ad_info")
public class MenuAdInfo extends AdvertInfo {
}
