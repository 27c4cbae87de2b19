/*
 * Handles the server reply to a hot word request. The reply holds expired ids and new words.
 * Expired words are deleted from the local database, and new words are shown and saved. If there
 * are no new words, the popup loads its words from the database instead. The request date and time
 * are stored in preferences only when the database changed without error. A null reply or a failed
 * request also falls back to the database.
 */
package com.brirefen.mengyin.chartlet;

import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengyin.bean.ExpiredHotWordIdInfo;
import com.brirefen.mengyin.bean.HotWordInfo;
import com.brirefen.mengyin.global.BaseApplication;
import com.brirefen.mengyin.global.Constant;
import com.brirefen.mengyin.http.bean.respond.RespondHotWordAndExpiredIdList;
import com.brirefen.mengyin.net.ResponseListener;
import com.brirefen.mengyin.util.PreferenceHelper;
import com.brirefen.mengyin.widget.XCFlowLayout;

import java.util.List;

class HotWordLoadCallback extends ResponseListener {
    final LabelPopup owner;
    final RelativeLayout layout;
    final XCFlowLayout flowLayout;
    final EditText editText;
    final PreferenceHelper prefs;
    final String date;
    final String time;

    HotWordLoadCallback(LabelPopup owner, RelativeLayout layout, XCFlowLayout flowLayout,
                        EditText editText, PreferenceHelper prefs, String date, String time) {
        this.owner = owner;
        this.layout = layout;
        this.flowLayout = flowLayout;
        this.editText = editText;
        this.prefs = prefs;
        this.date = date;
        this.time = time;
    }

    @Override
    public void onSuccess(String string) {
        super.onSuccess(string);
        RespondHotWordAndExpiredIdList respond = Constant.gson.fromJson(string, RespondHotWordAndExpiredIdList.class);
        if (respond != null) {
            // Set only when the database is changed, so a reply with neither expired ids nor new
            // words does not record the request time.
            boolean shouldSaveTime = false;
            List<ExpiredHotWordIdInfo> expiredIds;
            List<HotWordInfo> latestHotWords;

            try {
                expiredIds = respond.getExpiredHotWordList();
                if (expiredIds != null && !expiredIds.isEmpty()) {
                    for (ExpiredHotWordIdInfo id : expiredIds) {
                        BaseApplication.db.delete(HotWordInfo.class,
                                WhereBuilder.b("hot_word_id", "=", id.getHotWordId()));
                    }
                    shouldSaveTime = true;
                }

                latestHotWords = respond.getLatestHotWordList();
                if (latestHotWords != null && !latestHotWords.isEmpty()) {
                    // New words are shown before they are saved, so if the save fails they stay on
                    // screen while the request time stays unsaved.
                    owner.showHotWords(latestHotWords, layout, flowLayout, editText);
                    BaseApplication.db.saveAll(latestHotWords);
                    shouldSaveTime = true;
                } else {
                    owner.loadHotWordsFromDb(layout, flowLayout, editText);
                }
            } catch (DbException e) {
                // 数据库操作失败时不记录本次请求时间，下次重新请求
                shouldSaveTime = false;
                e.printStackTrace();
            }

            if (shouldSaveTime) {
                prefs.saveString("lastTimeReqHotWordDate", date);
                prefs.saveString("lastTimeReqHotWordTime", time);
            }
        } else {
            // A reply that parses to null, such as an empty body, falls back to the stored words.
            owner.loadHotWordsFromDb(layout, flowLayout, editText);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        super.onFailure(errorMessage);
        // A failed request shows the stored words instead.
        owner.loadHotWordsFromDb(layout, flowLayout, editText);
    }
}
