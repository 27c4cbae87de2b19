/*
 * Counts how many times each advertisement is shown per day, with one row per (today_time,
 * advertisement_id) pair. A display either increments the existing row or creates one with count
 * 1. The day's rows can be read back, and rows from other days deleted. DbExceptions are printed
 * and swallowed.
 */
package com.brirefen.mengyin.database.dao;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengyin.bean.RecordDisplayAdInfo;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.util.PhotoUtils;

import java.util.List;

/**
 * 对数据库数据的增删改查
 *
 */
public class RecordDisplayAdDao {

    DbUtils db;

    public RecordDisplayAdDao() {
        if (db == null) {
            db = BaseApplication.db;
            db.configAllowTransaction(true);        //开启事务支持
        }
    }

    /**
     * 记录广告显示的次数(记录表里存在,次数+1 ; 记录表里没有,新增)
     *
     * @param adId
     */
    public void recordAdDisplay(int adId){
        // The day key comes from PhotoUtils.getCurrentTime(6). Strings passed to
        // findRecordsByToday and deleteRecordsNotToday must use the same format, or no rows match.
        String todayTime = PhotoUtils.getCurrentTime(6);
        try {
            // For example, if ad 7 is shown three times on one day, the first call saves a row
            // with time 1, and the next two update it to 2 and then 3.
            RecordDisplayAdInfo adInfo = db.findFirst(Selector.from(RecordDisplayAdInfo.class).where("today_time", "=", todayTime).and("advertisement_id", "=", adId));
            if(adInfo != null){
                int time = adInfo.getTime();
                adInfo.setTime(time + 1);
                db.update(adInfo);
            }else{
                RecordDisplayAdInfo addInfo = new RecordDisplayAdInfo();
                addInfo.setAdvertisementId(adId);
                addInfo.setTodayTime(todayTime);
                addInfo.setTime(1);
                db.save(addInfo);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据时间记录的结果
     *
     * @param todayTime
     * @return
     */
    public List<RecordDisplayAdInfo> findRecordsByToday(String todayTime){
        // Returns null, not an empty list, if the query throws.
        List<RecordDisplayAdInfo> allInfos = null;
        try {
            allInfos = db.findAll(Selector.from(RecordDisplayAdInfo.class).where("today_time", "=", todayTime));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return allInfos;
    }

    /**
     * 删除非当日时间的记录
     *
     * @param time
     */
    public void deleteRecordsNotToday(String time){
        try {
            // Deletes every row whose day string differs from time, including rows for future
            // days; an empty result skips the delete.
            List<RecordDisplayAdInfo> adInfos = db.findAll(Selector.from(RecordDisplayAdInfo.class).where("today_time", "!=", time));
            if(adInfos != null && !adInfos.isEmpty()){
                db.deleteAll(adInfos);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
