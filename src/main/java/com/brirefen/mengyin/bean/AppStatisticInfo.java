/*
 * Entity row for tb_app_statistic_info tying a user id to an app id and package name, with a state
 * code and an install time, plus an activation condition list that lives only in memory.
 */
package com.brirefen.mengyin.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.List;

@Table(name = "tb_app_statistic_info")
public class AppStatisticInfo extends EntityBase {

    @Column(column = "user_id")
    private int userId;
    @Column(column = "app_id")
    private int appId;
    @Column(column = "app_package_name")
    private String appPackageName;
    /**
     * Starts at 0 for a new instance; this class gives no meaning to the codes and accepts any
     * int.
     */
    @Column(column = "current_state")
    int currentState = 0;// 当前状态

    /**
     * Kept as a String column, so no date format is enforced here.
     */
    @Column(column = "install_date_time")
    String installDateTime;

    // 应用激活条件，不存入数据库
    @Transient
    List<AppActivationConditionInfo> appConditionList;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    /**
     * Rows read back from the table have this null until setAppConditionList is called, because
     * the field is transient and has no initializer.
     */
    public List<AppActivationConditionInfo> getAppConditionList() {
        return appConditionList;
    }

    public void setAppConditionList(List<AppActivationConditionInfo> appConditionList) {
        this.appConditionList = appConditionList;
    }

    public String getInstallDateTime() {
        return installDateTime;
    }

    public void setInstallDateTime(String installDateTime) {
        this.installDateTime = installDateTime;
    }

    /**
     * Includes the in-memory condition list even though it is not a column.
     */
    @Override
    public String toString() {
        return "AppStatisticInfo{" +
                "userId=" + userId +
                ", appId=" + appId +
                ", appPackageName='" + appPackageName + '\'' +
                ", currentState=" + currentState +
                ", installDateTime='" + installDateTime + '\'' +
                ", appConditionList=" + appConditionList +
                '}';
    }
}
