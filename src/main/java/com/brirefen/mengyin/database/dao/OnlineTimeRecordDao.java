/*
 * Keeps online-time records tagged with a day string in today_time. Records are saved one at a
 * time, read back for a given day, and pruned by deleting every row whose day differs from the
 * given one. Matching is exact string equality, so callers must pass the day in the same format
 * used when saving.
 */
package com.brirefen.mengyin.database.dao;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengyin.bean.RecordOnlineTimeInfo;
import com.brirefen.mengyin.global.BaseApplication;

import java.util.List;

/**
 * 对数据库数据的增删改查
 *
 */
public class OnlineTimeRecordDao {

    DbUtils db;

    /**
     * Each construction takes BaseApplication.db and enables transactions, which requires that
     * field to be initialised already.
     */
    public OnlineTimeRecordDao() {
        if (db == null) {
            db = BaseApplication.db;
            db.configAllowTransaction(true); //开启事务支持
        }
    }

    /**
     * 保存一条上线时间记录
     *
     * @param onlineTimeInfo
     */
    public void saveOnlineTime(RecordOnlineTimeInfo onlineTimeInfo) {
        try {
            // No null check is made here; any DbException is printed and swallowed.
            db.save(onlineTimeInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询当天的上线记录
     *
     * @param time
     * @return
     */
    public List<RecordOnlineTimeInfo> findOnlineTimeByDay(String time) {
        List<RecordOnlineTimeInfo> onlineTimeList = null;
        try {
            // Returns null, not an empty list, if the query throws.
            onlineTimeList = db.findAll(Selector.from(RecordOnlineTimeInfo.class).where("today_time", "=", time));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return onlineTimeList;
    }

    /**
     * 删除非当日时间的在线列表信息
     *
     * @param time
     */
    public void deleteOnlineTimeNotOnDay(String time) {
        try {
            // Loads the rows first and then deletes them as entities; an empty or null result
            // skips the delete.
            List<RecordOnlineTimeInfo> onlineTimeList = db.findAll(Selector.from(RecordOnlineTimeInfo.class).where("today_time", "!=", time));
            if(onlineTimeList != null && !onlineTimeList.isEmpty()){
                db.deleteAll(onlineTimeList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
