/*
 * Builds the xUtils DaoConfig for the app database "mengyin.db" at version 1 when constructed, and
 * hands it out through getDaoConfig.
 */
package com.brirefen.mengyin.database;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * 数据库配置管理类
 */
public class DatabaseConfigHolder {

    DbUtils.DaoConfig daoConfig;

    public DatabaseConfigHolder(Context context){
        daoConfig = new DbUtils.DaoConfig(context);
        daoConfig.setDbName("mengyin.db");
        daoConfig.setDbVersion(1); //数据库版本发生变化，系统会自动调用onUpgrade方法
        // Bumping the version calls NoOpUpgradeListener, which keeps existing tables exactly as
        // they are.
        daoConfig.setDbUpgradeListener(new NoOpUpgradeListener()); //监听（也可以不指定监听器）
    }

    public DbUtils.DaoConfig getDaoConfig(){
        return daoConfig;
    }

}
