/*
 * Holds a single hot word id, 0 until set, with plain accessors and a toString that prints it.
 */
package com.brirefen.mengyin.bean;

public class ExpiredHotWordIdInfo {

    int hotWordId;

    public int getHotWordId() {
        return hotWordId;
    }

    public void setHotWordId(int hotWordId) {
        this.hotWordId = hotWordId;
    }

    @Override
    public String toString() {
        return "ExpiredHotWordIdInfo{" +
                "hotWordId=" + hotWordId +
                '}';
    }
}
