/*
 * Serializable entity row for tb_app_activation_condition_info describing one activation condition
 * of an app: its condition type id, required consecutive and lasting days, a time amount, a start
 * time, the package name and whether the condition is met. Each getter returns and each setter
 * stores its field unchanged, with no checks.
 */
package com.brirefen.mengyin.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "tb_app_activation_condition_info")
public class AppActivationConditionInfo extends EntityBase implements Serializable {
    /**
     * Refers to a condition type by id; this class does not check that the id exists.
     */
    @Column(column = "app_condition_type_id")
    int appConditionTypeId;// 与之对应具体的条件
    @Column(column = "sustained_days")
    int sustainedDays;// 需要连续天数
    @Column(column = "lasting_days")
    int lastingDays;// 持续天数
    /**
     * An int, unlike startTime which is a long; this class fixes no unit for it.
     */
    @Column(column = "time")
    int time;// 时长
    @Column(column = "start_time")
    long startTime;
    @Column(column = "app_package_name")
    private String appPackageName;// 未激活的包名
    /**
     * No initializer, so a new instance starts false until setHasActivated(true) is called.
     */
    @Column(column = "has_activated")
    private boolean hasActivated;// 是否满足激活条件 默认：否



    public int getAppConditionTypeId() {
        return appConditionTypeId;
    }

    public void setAppConditionTypeId(int appConditionTypeId) {
        this.appConditionTypeId = appConditionTypeId;
    }

    public int getLastingDays() {
        return lastingDays;
    }

    public void setLastingDays(int lastingDays) {
        this.lastingDays = lastingDays;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public boolean isHasActivated() {
        return hasActivated;
    }

    public void setHasActivated(boolean hasActivated) {
        this.hasActivated = hasActivated;
    }

    public int getSustainedDays() {
        return sustainedDays;
    }

    public void setSustainedDays(int sustainedDays) {
        this.sustainedDays = sustainedDays;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Prints all seven columns in declaration order.
     */
    @Override
    public String toString() {
        return "AppActivationConditionInfo{" +
                "appConditionTypeId=" + appConditionTypeId +
                ", sustainedDays=" + sustainedDays +
                ", lastingDays=" + lastingDays +
                ", time=" + time +
                ", startTime=" + startTime +
                ", appPackageName='" + appPackageName + '\'' +
                ", hasActivated=" + hasActivated +
                '}';
    }
}
