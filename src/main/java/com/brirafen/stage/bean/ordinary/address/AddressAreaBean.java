/*
 * Represents one area as a picker entry: its name is the content, and the section letter comes
 * from the name's pinyin, computed once and cached. It has no next level, since child() returns
 * null.
 */
package com.brirafen.stage.bean.ordinary.address;

import com.brirafen.view.widget.picker.interfacekt.PickerSection;

import app.util.PinyinUtils;

import java.util.List;

public class AddressAreaBean implements PickerSection {

    private int AreaId;
    private String AreaName;
    private int Level;
    private String pinyin;

    /**
     * Computed from content() on first call and cached; changing AreaName afterwards leaves the
     * cached pinyin stale.
     */
    public String getPinyin() {
        if (pinyin == null)
            pinyin = PinyinUtils.toPinyin(content());
        return pinyin;
    }

    public AddressAreaBean() {
    }

    public AddressAreaBean(String areaName) {
        AreaName = areaName;
    }

    public int getAreaId() {
        return AreaId;
    }

    public void setAreaId(int areaId) {
        AreaId = areaId;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    @Override
    public List<?> child() {
        return null;
    }

    @Override
    public String getSection() {
        // If getPinyin() returns "haidian" the section is "H"; null or empty pinyin gives "".
        if (getPinyin() != null && getPinyin().length() > 0)
            return getPinyin().substring(0, 1).toUpperCase();
        else {
            return "";
        }
    }

    @Override
    public String content() {
        return AreaName;
    }
}
