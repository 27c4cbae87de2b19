/*
 * Groups width, height, draw mode, alpha and colour for a shape as boxed Integers, so each one may
 * be null to mean unset. Unboxing a null one to int throws NullPointerException, so callers must
 * check first.
 */
package com.brirefen.mengyin.bean;

public class ShapeParams {

    private Integer width;
    private Integer height;
    private Integer drawMode;
    private Integer alpha;
    private Integer color;

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getDrawMode() {
        return drawMode;
    }

    public void setDrawMode(Integer drawMode) {
        this.drawMode = drawMode;
    }

    public Integer getAlpha() {
        return alpha;
    }

    public void setAlpha(Integer alpha) {
        this.alpha = alpha;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }
}
