/*
 * Stores server messages in a local table and serves the message center. It returns unread counts
 * per message type, lists messages of one type, looks up and marks single messages read by
 * message_id. The constructor creates the table if it is missing, and every method checks
 * tableIsExist first, so a missing table gives null or no write instead of an error. DbExceptions
 * are printed and swallowed.
 */
package com.brirefen.mengyin.database.dao;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengyin.bean.MessageInfo;
import com.brirefen.mengyin.global.BaseApplication;

import java.util.List;

/**
 * 本地的消息表,对数据库数据的增删改查
 *
 */
public class MessageDao {

    private DbUtils db; //xutils本地数据库管理类

    /**
     * Enables transactions and creates the MessageInfo table on every construction. If table
     * creation throws, the exception is printed and the instance is still usable.
     */
    public MessageDao() {
        try {
            if (db == null) {
                db = BaseApplication.db;
            }
            db.configAllowTransaction(true);
            db.createTableIfNotExist(MessageInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量保存消息
     * @param messageList
     */
    public void saveMessages(List<MessageInfo> messageList) {
        try {
            // When the table is missing, the messages are dropped without any error.
            if(db.tableIsExist(MessageInfo.class)){
                db.saveAll(messageList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计本地用户所有的消息中按类型分组未读数,用于消息中心的各类型消息的未读数显示
     * @return
     */
    public List<DbModel> findUnreadCountsByType(){
        List<DbModel> dbModelList = null;
        try {
            if(db.tableIsExist(MessageInfo.class)){
                // Counts unread rows per message_type_id. For example, three unread messages of
                // type 2 and one of type 5 give two models, (messageTypeId 2, unreadNum 3) and (5,
                // 1). Types with no unread messages do not appear at all.
                dbModelList = db.findDbModelAll(Selector
                        .from(MessageInfo.class)
                        .select("distinct message_type_id as messageTypeId, count(message_type_id) as unreadNum")
                        .where("read", "=", false)
                        .groupBy("message_type_id")); //指定分组字段
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return dbModelList;
    }

    /**
     * 根据类型ID获取该类型的消息列表
     * @param messageTypeId
     * @return
     */
    public List<MessageInfo> findMessagesByType(int messageTypeId){
        List<MessageInfo> messageList = null;
        try {
            if(db.tableIsExist(MessageInfo.class)){
                messageList = db.findAll(Selector.from(MessageInfo.class).where("message_type_id", "=", messageTypeId));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return messageList;
    }

    /**
     * 标记对应的消息为已读
     * @param id
     */
    public void markMessageAsRead(int id) {
        try {
            if(db.tableIsExist(MessageInfo.class)){
                // Matches on the message_id column rather than the row's own key, and only the
                // first match is marked.
                MessageInfo messageInfo = db.findFirst(Selector.from(MessageInfo.class)
                        .where("message_id", "=", id));
                if(messageInfo != null){
                    messageInfo.setRead(true);
                    // Only the read column is written, so other fields changed on this object in
                    // memory are not saved.
                    db.update(messageInfo, "read"); //更新指定字段
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据消息ID查询消息详情
     * @param messageId
     * @return
     */
    public MessageInfo findMessageById(int messageId){
        MessageInfo messageInfo = null;
        try {
            if(db.tableIsExist(MessageInfo.class)){
                // Returns null when the table is missing, when no row matches, or when the query
                // throws.
                messageInfo = db.findFirst(Selector.from(MessageInfo.class).where("message_id", "=", messageId));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return messageInfo;
    }
}
