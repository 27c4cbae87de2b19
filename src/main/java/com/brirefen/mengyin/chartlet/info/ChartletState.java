/*
 * Holds one chartlet's type, bitmap, a Handler and a start and end point, plus three permission
 * flags, as package-private fields with plain accessors.
 */
package com.brirefen.mengyin.chartlet.info;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;

import com.brirefen.mengyin.chartlet.ChartletType;

/**
 * Mutable display state of one chartlet. Setters neither check nor copy their arguments. scalable,
 * movable and deletable are independent flags that start false.
 */
public class ChartletState {

    /**
     * Package-private, so other classes in the info package can read or write these fields without
     * going through the accessors.
     */
    ChartletType type;
    Bitmap bitmap;
    /**
     * Only stored and returned here; nothing in this class posts to it.
     */
    Handler handler;
    /**
     * Both points are stored as given, and no relation between them, such as start lying before
     * end, is enforced.
     */
    Point startPoint;
    Point endPoint;
    boolean scalable;
    boolean movable;
    boolean deletable;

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

    public boolean isMovable() {
        return movable;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public boolean isScalable() {
        return scalable;
    }

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }
}
