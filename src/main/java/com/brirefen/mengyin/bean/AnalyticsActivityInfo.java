/*
 * Entity row for tb_analytics_activity_info, mapped by the xUtils column annotations, holding a
 * screen name, start and end times, a usage time and a pending-upload flag.
 */
package com.brirefen.mengyin.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 统计界面使用时长实体类
 */
@Table(name = "tb_analytics_activity_info")
public class AnalyticsActivityInfo extends EntityBase {

    @Column(column = "activity_name")
    String activityName;// 界面名称

    @Column(column = "start_time")
    long startTime;

    @Column(column = "end_time")
    long endTime;

    /**
     * Its own column; nothing here derives it from startTime and endTime, so callers must set it.
     */
    @Column(column = "use_time")
    long useTime;

    /**
     * Every new instance starts false until setIsNeedSend is called.
     */
    @Column(column = "is_need_send")
    boolean isNeedSend = false;// 是否需要上传

    public boolean isNeedSend() {
        return isNeedSend;
    }

    public void setIsNeedSend(boolean isNeedSend) {
        this.isNeedSend = isNeedSend;
    }

    public long getUseTime(){
        return useTime;
    }

    public void setUseTime(long useTime){
        this.useTime = useTime;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Leaves out isNeedSend, so two rows differing only in that flag print the same.
     */
    @Override
    public String toString() {
        return "AnalyticsActivityInfo{" +
                "activityName='" + activityName + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", useTime=" + useTime +
                '}';
    }
}
