/*
 * Serializable holder for one app's catalogue data: id, package name, texts, download address,
 * download count, size, version number and name, screenshot and its list of activation conditions.
 * Each accessor simply reads or writes its field.
 */
package com.brirefen.mengyin.bean;

import java.io.Serializable;
import java.util.List;

public class AppInfo extends EntityBase implements Serializable {

    private int appId;// 应用ID
    private String appPackageName;// 应用包名
    private String appIcon;// 应用图标
    private String appName;// 应用名称
    private String appDesc;// 应用描述
    private String appDownUrl;// 应用下载地址
    /**
     * Read and written by two accessor pairs differing only in the case of "Load":
     * getAppDownLoadNum and getAppDownloadNum return the same value, and both setters write this
     * one field.
     */
    private int appDownloadNum;// 下载量
    /**
     * Kept as text, so any unit is part of the string rather than a number.
     */
    private String appSize;// 应用大小
    /**
     * An int that can be compared numerically, while appVersion holds the version name as free
     * text.
     */
    private int appSoftVersion;// 应用版本号
    private String appVersion;// 应用版本名称
    private String appScreenshot;// 应用截图

    /**
     * Java serialization of an AppInfo succeeds only if the list object and each of its elements
     * are serializable; AppActivationConditionInfo is.
     */
    private List<AppActivationConditionInfo> appConditionList;// 应用激活条件列表
    private String appSmallDesc;// 小描述

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getAppDownUrl() {
        return appDownUrl;
    }

    public void setAppDownUrl(String appDownUrl) {
        this.appDownUrl = appDownUrl;
    }

    public int getAppDownLoadNum() {
        return appDownloadNum;
    }

    public void setAppDownLoadNum(int appDownLoadNum) {
        this.appDownloadNum = appDownLoadNum;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppScreenshot() {
        return appScreenshot;
    }

    public void setAppScreenshot(String appScreenshot) {
        this.appScreenshot = appScreenshot;
    }

    public List<AppActivationConditionInfo> getAppConditionList() {
        return appConditionList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list are seen through
     * this object; null is accepted.
     */
    public void setAppConditionList(List<AppActivationConditionInfo> appConditionList) {
        this.appConditionList = appConditionList;
    }

    public int getAppDownloadNum() {
        return appDownloadNum;
    }

    public void setAppDownloadNum(int appDownloadNum) {
        this.appDownloadNum = appDownloadNum;
    }

    public String getAppSmallDesc() {
        return appSmallDesc;
    }

    public void setAppSmallDesc(String appSmallDesc) {
        this.appSmallDesc = appSmallDesc;
    }

    public int getAppSoftVersion() {
        return appSoftVersion;
    }

    public void setAppSoftVersion(int appSoftVersion) {
        this.appSoftVersion = appSoftVersion;
    }

    /**
     * Prints every field; appConditionList is rendered by the list's toString, which calls each
     * AppActivationConditionInfo.toString, so the output grows with the number of conditions.
     */
    @Override
    public String toString() {
        return "AppInfo{" +
                "appId=" + appId +
                ", appPackageName='" + appPackageName + '\'' +
                ", appIcon='" + appIcon + '\'' +
                ", appName='" + appName + '\'' +
                ", appDesc='" + appDesc + '\'' +
                ", appDownUrl='" + appDownUrl + '\'' +
                ", appDownloadNum=" + appDownloadNum +
                ", appSize='" + appSize + '\'' +
                ", appSoftVersion=" + appSoftVersion +
                ", appVersion='" + appVersion + '\'' +
                ", appScreenshot='" + appScreenshot + '\'' +
                ", appConditionList=" + appConditionList +
                ", appSmallDesc='" + appSmallDesc + '\'' +
                '}';
    }
}
