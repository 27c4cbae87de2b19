/*
 * Reads and writes per-app statistic rows and the activation-condition rows linked to them through
 * app_package_name, using the shared application DbUtils. A statistic row loaded by package name
 * comes back with its condition list already attached by a second query. Every DbException is
 * printed and swallowed, so failed writes pass silently and failed queries return null.
 */
package com.brirefen.mengyin.database.dao;

import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengyin.bean.AppActivationConditionInfo;
import com.brirefen.mengyin.bean.AppStatisticInfo;
import com.brirefen.mengyin.global.BaseApplication;

import java.util.List;

/**
 * APP激活统计信息管理类
 *
 */
public class AppStatisticDao {

    DbUtils db;

    /**
     * A new instance's field is always null here, so every construction takes BaseApplication.db
     * and enables transactions on it. BaseApplication.db must be set first, or
     * configAllowTransaction throws a NullPointerException.
     */
    public AppStatisticDao() {
        if (db == null) {
            db = BaseApplication.db;
            db.configAllowTransaction(true); //开启事务支持
        }
    }

    /**
     * 保存一条APP统计记录,为null时不保存
     * @param appStatisticInfo
     */
    public void saveStatistic(AppStatisticInfo appStatisticInfo) {
        if(appStatisticInfo != null){
            try {
                db.save(appStatisticInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除该条统计记录和对应的多条激活条件记录
     * @param appStatisticInfo
     * @param conditionList
     */
    public void deleteStatistic(AppStatisticInfo appStatisticInfo, List<AppActivationConditionInfo> conditionList) {
        // Conditions are deleted before the statistic row, so if deleteAll throws, the statistic
        // row is kept. There is no null check on either argument.
        try {
            db.deleteAll(conditionList);
            db.delete(appStatisticInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新该条统计记录
     * @param appStatisticInfo
     */
    public void updateStatistic(AppStatisticInfo appStatisticInfo) {
        if(appStatisticInfo != null){
            try {
                db.update(appStatisticInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据APP包名查询该软件的统计记录(若查询有,请一定要初始化激活条件列表)
     * @param appPackageName
     * @return
     */
    public AppStatisticInfo findStatisticByPackage(String appPackageName) {
        AppStatisticInfo appInfo = null;
        try {
            // findFirst returns null when no row has this package name. The method also returns
            // null when the query throws, so callers cannot tell the two cases apart.
            appInfo = db.findFirst(Selector.from(AppStatisticInfo.class).where("app_package_name", "=", appPackageName));
            if(appInfo != null){
                //注意APP包名应该一致
                appInfo.setAppConditionList(findConditionsByPackage(appPackageName));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    /**
     * 查询所有的APP统计记录
     * @return
     */
    public List<AppStatisticInfo> findAllStatistics(){
        List<AppStatisticInfo> allStatisticList = null;
        try {
            // Returns null, not an empty list, if the query throws.
            allStatisticList = db.findAll(Selector.from(AppStatisticInfo.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return allStatisticList;
    }

    /**
     * 批量保存某个APP里若干控件ID对应的激活条件
     * @param activationList
     */
    public void saveActivationConditions(List<AppActivationConditionInfo> activationList) {
        // Null or empty lists are skipped, so no database call is made for them.
        if(activationList != null && !activationList.isEmpty()){
            try {
                db.saveAll(activationList);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据APP包名查询其所有的激活条件列表
     * @param appPackageName
     * @return
     */
    public List<AppActivationConditionInfo> findConditionsByPackage(String appPackageName){
        List<AppActivationConditionInfo> activationList = null;
        // A null or empty package name returns null without querying, because TextUtils.isEmpty
        // covers both cases.
        if(!TextUtils.isEmpty(appPackageName)){
            try {
                activationList = db.findAll(Selector.from(AppActivationConditionInfo.class).where("app_package_name", "=", appPackageName));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return activationList;
    }

    /**
     * 更新控件激活条件的值
     * @param conditionInfo
     */
    public void updateActivationCondition(AppActivationConditionInfo conditionInfo){
        // Null input is ignored, and an update failure is only printed.
        if(conditionInfo != null){
            try {
                db.update(conditionInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
