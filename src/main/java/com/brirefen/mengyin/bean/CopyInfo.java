/*
 * Plain holder for one copy task: a save path, whether the content needs decrypting, a detail id,
 * a type string and whether the item is the last of its collection.
 */
package com.brirefen.mengyin.bean;

public class CopyInfo {
    String savePath;// 保存路径
    boolean isEncrypt;// 是否需要解密。默认：否
    String detailId;// 详情Id
    String chartletType;// 数据类型，集合类型，标签类型
    boolean isLastElement;// 是否是集合的最后一个元素。默认：否

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    /**
     * Setter names drop the "is" prefix that the getters keep: setEncrypt pairs with isEncrypt,
     * and setLastElement with isLastElement.
     */
    public void setEncrypt(boolean isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getChartletType() {
        return chartletType;
    }

    public void setChartletType(String chartletType) {
        this.chartletType = chartletType;
    }

    public boolean isLastElement() {
        return isLastElement;
    }

    public void setLastElement(boolean isLastElement) {
        this.isLastElement = isLastElement;
    }

    /**
     * Prints all five fields in bracket form.
     */
    @Override
    public String toString() {
        return "CopyInfo [savePath=" + savePath + ", isEncrypt=" + isEncrypt
                + ", detailId=" + detailId + ", chartletType=" + chartletType
                + ", isLastElement=" + isLastElement + "]";
    }
}
