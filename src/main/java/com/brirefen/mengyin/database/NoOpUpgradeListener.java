/*
 * Upgrade listener whose onUpgrade does nothing, so a version change leaves existing tables
 * untouched.
 */
package com.brirefen.mengyin.database;

import com.lidroid.xutils.DbUtils;

/**
 * 数据库版本升级监听,升级时不做任何处理
 *
 */
public class NoOpUpgradeListener implements DbUtils.DbUpgradeListener {

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {

    }

}
