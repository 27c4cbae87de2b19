package com.brirefen.mengyin.chartlet.info;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;

import com.brirefen.mengyin.chartlet.ChartletType;

/**
 * Mutable display state of one chartlet. Setters neither check nor copy their arguments. hidden,
 * selected and locked are independent flags that start false.
 */
public class ChartletState {

    ChartletType type;
    Bitmap bitmap;
    Handler handler;
    /**
     * Both points stay null until set, so readers must check for null first.
     */
    Point startPoint;
    Point endPoint;
    boolean hidden;
    boolean selected;
    boolean locked;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Point getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(Point startPoint) {
        this.startPoint = startPoint;
    }

    public Point getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(Point endPoint) {
        this.endPoint = endPoint;
    }

    public ChartletType getType() {
        return type;
    }

    public void setType(ChartletType type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
