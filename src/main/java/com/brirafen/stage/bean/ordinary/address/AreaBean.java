/*
 * Represents one area within a city for the picker, with an id, name, CityId and a list of
 * AddressAreaBean towns that child() exposes as the next level. Its section letter comes from the
 * cached pinyin of its name.
 */
package com.brirafen.stage.bean.ordinary.address;

import com.brirafen.view.widget.picker.interfacekt.PickerSection;

import app.util.PinyinUtils;

import java.util.List;

public class AreaBean implements PickerSection {

    private int Id;
    private String Name;
    private int CityId;
    private List<AddressAreaBean> Town;
    private String pinyin;

    /**
     * For pinyin "chaoyang" this returns "C"; null or empty pinyin yields an empty section.
     */
    @Override
    public String getSection() {
        if (getPinyin() != null && getPinyin().length() > 0)
            return getPinyin().substring(0, 1).toUpperCase();
        else {
            return "";
        }
    }

    /**
     * Computed from Name once and cached, so a later setName does not refresh it.
     */
    public String getPinyin() {
        if (pinyin == null)
            pinyin = PinyinUtils.toPinyin(content());
        return pinyin;
    }

    @Override
    public String content() {
        return Name;
    }

    public List<AddressAreaBean> getTown() {
        return Town;
    }

    public void setTown(List<AddressAreaBean> town) {
        Town = town;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getCityId() {
        return CityId;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    @Override
    public List<?> child() {
        return Town;
    }
}
