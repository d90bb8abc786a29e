/*
 * Holds one display item: a key/value pair, an int icon and type, an arrow flag, isShowSwtich and
 * swtich flags, and a rightColor int. These are set through the constructors or the setters.
 */
package com.brirafen.stage.bean.ordinary;

/**
 * @desc 格口扫描IconBean
 */
public class IconItem {
    /**
     * The fields are package-private, so classes in this package can change them directly without
     * going through the setters.
     */
    String key;
    String value;
    int icon;
    int type;
    boolean arrow;
    boolean isShowSwtich;
    boolean swtich;
    int rightColor;

    public IconItem(){}

    /**
     * Sets only key, value, icon and arrow. type, rightColor and both switch flags keep 0 and
     * false until their setters run.
     */
    public IconItem(String key, String value, int icon, boolean arrow) {
        this.key = key;
        this.value = value;
        this.icon = icon;
        this.arrow = arrow;
    }
    /**
     * Also leaves icon at 0 and arrow false, so callers needing either must call setIcon or
     * setArrow afterwards.
     */
    public IconItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
    public int getIcon() {
        return icon;
    }

    public String getKey() {
        return key;
    }

    public int getRightColor() {
        return rightColor;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean isArrow() {
        return arrow;
    }

    public boolean isShowSwtich() {
        return isShowSwtich;
    }

    public boolean isSwtich() {
        return swtich;
    }

    public void setArrow(boolean arrow) {
        this.arrow = arrow;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRightColor(int rightColor) {
        this.rightColor = rightColor;
    }

    public void setShowSwtich(boolean showSwtich) {
        isShowSwtich = showSwtich;
    }

    public void setSwtich(boolean swtich) {
        this.swtich = swtich;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
