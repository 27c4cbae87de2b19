/*
 * Entity mapped by xUtils annotations to table tb_home_view_info, where each instance stands for
 * one row. A row holds a view name plus three strings for the pressed-state, normal-state and
 * background-path columns. The class only stores and returns these values, and nothing checks or
 * converts them, so any field is null until it is set or loaded.
 */
package com.brirefen.mengyin.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 首页按钮的信息类
 */
@Table(name = "tb_home_view_info")
public class HomeViewInfo extends EntityBase {

    /**
     * 每个view的名字
     */
    @Column(column = "view_name")
    String viewName;
    //按下状态的背景
    @Column(column = "state_pressed")
    String statePressed;
    //常态，正常状态下的背景
    @Column(column = "state_normal")
    String stateNormal;
    //背景的路径
    @Column(column = "background_path")
    String backgroundPath;

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public String getStateNormal() {
        return stateNormal;
    }

    public void setStateNormal(String stateNormal) {
        this.stateNormal = stateNormal;
    }

    public String getStatePressed() {
        return statePressed;
    }

    public void setStatePressed(String statePressed) {
        this.statePressed = statePressed;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes, so a null value prints as 'null' and
        // cannot be told apart from the text null.
        return "HomeViewInfo{" +
                "viewName='" + viewName + '\'' +
                ", statePressed='" + statePressed + '\'' +
                ", stateNormal='" + stateNormal + '\'' +
                ", backgroundPath='" + backgroundPath + '\'' +
                '}';
    }



}
