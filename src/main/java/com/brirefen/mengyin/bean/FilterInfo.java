/*
 * Describes one filter by name and two int picture values, a preview and an effect, each 0 until
 * set.
 */
package com.brirefen.mengyin.bean;

public class FilterInfo {

    private String name;
    /**
     * Both picture fields are plain ints with no check; the class never loads or validates them.
     */
    private int filterPreviewPicture;
    private int filterEffectPicture;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFilterPreviewPicture() {
        return filterPreviewPicture;
    }

    public void setFilterPreviewPicture(int filterPreviewPicture) {
        this.filterPreviewPicture = filterPreviewPicture;
    }

    public int getFilterEffectPicture() {
        return filterEffectPicture;
    }

    public void setFilterEffectPicture(int filterEffectPicture) {
        this.filterEffectPicture = filterEffectPicture;
    }

    /**
     * Prints the name and both picture values.
     */
    @Override
    public String toString() {
        return "FilterInfo{" +
                "name='" + name + '\'' +
                ", filterPreviewPicture=" + filterPreviewPicture +
                ", filterEffectPicture=" + filterEffectPicture +
                '}';
    }
}
