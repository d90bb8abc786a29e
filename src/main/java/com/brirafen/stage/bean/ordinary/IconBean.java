/*
 * Holds an icon entry's Key, Name, PicUrl and Type strings plus an isSelect flag, all through
 * plain accessors with no checks.
 */
package com.brirafen.stage.bean.ordinary;

/**
 * @desc 扫描时选取 格口图标的信息
 */
public class IconBean {

    private String Key;
    private String Name;
    private String PicUrl;
    private String Type;
    /**
     * Starts false. Its bean property is select (isSelect/setSelect) rather than the field name,
     * which matters to mappers that go by properties.
     */
    private boolean isSelect = false;

    public String getKey() {
        return Key;
    }

    public String getName() {
        return Name;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getType() {
        return Type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(String Type) {
        this.Type = Type;
    }
}
