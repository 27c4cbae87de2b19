/*
 * Stores and queries watermark templates, their widgets and custom fonts in the shared database,
 * keyed by watermark_id and user_id. Rows with user_id -1 are default templates that lookups can
 * merge with the current user's own. Saving writes the template, then its widgets, then an
 * optional font, creating each table on demand. Deletion removes widgets and the preview folder
 * only when isUsedByOthers finds no row with the same watermark_id under another user, and removes
 * template rows only for the given user.
 */
package com.brirefen.mengyin.database.dao;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengyin.bean.Watermark;
import com.brirefen.mengyin.bean.WatermarkFont;
import com.brirefen.mengyin.bean.WatermarkWidget;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.util.FileUtils;
import com.brirefen.mengyin.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板管理类
 *
 */
public class WatermarkDao {

    private DbUtils db;

    public WatermarkDao() {
        if (db == null) {
            db = BaseApplication.db;
            db.configAllowTransaction(true); //开启事务支持
        }
    }

    /**
     * 查询模板列表
     * @param userId 用户ID
     * @param containsDefault 是否包含默认模板(userId为-1)
     * @return
     */
    public List<Watermark> findWatermarksByUser(int userId, boolean containsDefault) {
        List<Watermark> templateList = null;
        try {
            if(!db.tableIsExist(Watermark.class)){
                return new ArrayList<Watermark>(); //返回空集合
            }
            // With containsDefault, the filter is user_id in (-1, userId); otherwise it is user_id
            // = userId. A missing table gives an empty list, but a thrown DbException gives null.
            templateList = db.findAll(Selector.from(Watermark.class)
                    .where("user_id", containsDefault? "in" : "=", containsDefault? new Object[]{-1, userId} : userId)
                    .orderBy("watermark_type_name")); //按类型排序返回
        } catch (DbException e) {
            e.printStackTrace();
        }
        return templateList;
    }

    /**
     * 查询模板详情
     * @param waterId
     * @return
     */
    public Watermark findWatermarkById(int waterId){
        Watermark template = null;
        try {
            if(!db.tableIsExist(Watermark.class)){
                return null;
            }
            template = db.findFirst(Selector.from(Watermark.class).where("watermark_id", "=", waterId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return template;
    }

    /**
     * 查询模板控件列表
     * @param waterIds
     * @return
     */
    public List<WatermarkWidget> findWidgetsByIds(int[] waterIds){
        List<WatermarkWidget> widgetList = null;
        try {
            if(!db.tableIsExist(WatermarkWidget.class)){
                return new ArrayList<>();
            }
            // Returns every widget whose watermark_id is in the array; a missing table gives an
            // empty list.
            widgetList = db.findAll(Selector.from(WatermarkWidget.class).where("watermark_id", "in", waterIds));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return widgetList;
    }

    /**
     * 保存模板
     * @param watermarkInfo 模板
     * @param widgetList 模板的控件列表
     * @param fontInfo 字体:不为空则保存,否则忽略
     * @return
     */
    public boolean saveWatermark(Watermark watermarkInfo, List<WatermarkWidget> widgetList, WatermarkFont fontInfo) {
        boolean result = false;
        try {
            db.createTableIfNotExist(Watermark.class);
            PreferenceHelper preferenceHelper = new PreferenceHelper();
            // Overwrites any user id the caller set with the stored "userId" preference.
            watermarkInfo.setUserId(preferenceHelper.getInt("userId"));
            // The three writes are not wrapped in one transaction. If saving the widgets throws,
            // the template row already saved stays, and the method returns false.
            db.save(watermarkInfo);

            db.createTableIfNotExist(WatermarkWidget.class);
            db.saveAll(widgetList);

            if(fontInfo != null){
                db.createTableIfNotExist(WatermarkFont.class);
                db.save(fontInfo);
            }
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Deletes the template's preview folder and widgets unless a default or another user's
     * template still uses them, then the template row only if it belongs to userId. Returns false
     * only when a database call throws.
     */
    public boolean deleteWatermark(int watermarkId, int userId){
        boolean result = false;
        try {
            //删除SD卡中的模板预览图片所在的文件夹
            Watermark watermarkInfo = findWatermarkById(watermarkId);
            // Files and widgets are kept when another user or a default row shares this
            // watermark_id. The user's own template row is still deleted below.
            if(watermarkInfo != null && !isUsedByOthers(watermarkId, userId)){
                String path = watermarkInfo.getWatermarkPreview();
                // Cuts the path at its last slash, so "/sdcard/wm/12/preview.png" gives
                // "/sdcard/wm/12". A path without "/" makes substring throw, and a null path
                // throws too; neither is caught by the DbException handler.
                String folderPath = path.substring(0, path.lastIndexOf("/"));
                FileUtils.deleteDirectory(folderPath);

                if(db.tableIsExist(WatermarkWidget.class)){
                    // Widgets are deleted by watermark id alone: no other template row uses them.
                    db.delete(WatermarkWidget.class, WhereBuilder.b("watermark_id", "=", watermarkId));
                }
            }

            if(db.tableIsExist(Watermark.class)){
                // Because of the user_id condition, calling this with id 12 and userId 5 never
                // removes a default row with user_id -1.
                db.delete(Watermark.class, WhereBuilder.b("watermark_id", "=", watermarkId).and("user_id", "=", userId));
            }
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Widgets are deleted for the given ids that no default or other user's template uses.
     * Templates are deleted only for userId, and preview folders stay on disk.
     */
    public boolean deleteWidgets(int[] watermarkIds, int userId){
        boolean result = false;
        try {
            if(db.tableIsExist(WatermarkWidget.class)){
                for (int watermarkId : watermarkIds) {
                    // Each id is checked on its own, so shared widgets survive while unshared ones
                    // go. An empty array deletes nothing in this loop.
                    if (!isUsedByOthers(watermarkId, userId)) {
                        db.delete(WatermarkWidget.class, WhereBuilder.b("watermark_id", "=", watermarkId));
                    }
                }
            }
            if(db.tableIsExist(Watermark.class)){
                db.delete(Watermark.class, WhereBuilder.b("watermark_id", "in", watermarkIds).and("user_id", "=", userId));
            }
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 默认模板或其他用户的模板也用这一水印(共用预览图和控件)
     */
    private boolean isUsedByOthers(int watermarkId, int userId) throws DbException {
        // True when any row has this watermark_id and a different user_id, including -1. For
        // example, if id 12 has rows for users -1 and 5, the result is true for userId 5.
        return db.findFirst(Selector.from(Watermark.class).where("watermark_id", "=", watermarkId).and("user_id", "!=", userId)) != null;
    }

    /**
     * 查询本地模板数据库中的模板类型
     * @return
     */
    public List<DbModel> findWatermarkTypeNames(){
        List<DbModel> typeNameList = null;
        try {
            // Groups by type name to drop duplicates, covering default rows and the current user's
            // from BaseApplication. There is no tableIsExist check here, and a thrown exception
            // returns null.
            typeNameList = db.findDbModelAll(Selector.from(Watermark.class).select("watermark_type_name")
                    .where("user_id", "in", new int[]{-1, BaseApplication.baseInstance().getUserId()}).groupBy("watermark_type_name") // groupBy()去重
                    .orderBy("id", true)); // 按id降序排序

        } catch (DbException e) {
            e.printStackTrace();
        }
        return typeNameList;
    }

    /**
     * 获取指定模版类型的模板列表
     * @param watermarkTypeName
     * @return
     */
    public List<Watermark> findWatermarksByType(String watermarkTypeName, boolean containsDefault) {
        List<Watermark> watermarkList = null;
        try {
            int userId = BaseApplication.baseInstance().getUserId();
            // Unlike findWatermarksByUser, the user comes from BaseApplication rather than a
            // parameter, and results are sorted by id in descending order.
            watermarkList = db.findAll(Selector
                    .from(Watermark.class)
                    .where("watermark_type_name", "=", watermarkTypeName)
                    .and("user_id", "in", containsDefault ? new int[]{-1, userId} : new int[]{userId})
                    .orderBy("id", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return watermarkList;
    }

    /**
     * 根据MD5查询自定义字体
     *
     * @param fontmd5
     * @return
     */
    public WatermarkFont findFontByMd5(String fontmd5) {
        WatermarkFont watermarkFont = null;
        try {
            if(!db.tableIsExist(WatermarkFont.class)){
                return null;
            }
            // Returns the first font whose font_md5 matches, or null when the table is missing,
            // nothing matches, or the query throws.
            watermarkFont = db.findFirst(Selector.from(WatermarkFont.class).where("font_md5", "=", fontmd5));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return watermarkFont;
    }
}
