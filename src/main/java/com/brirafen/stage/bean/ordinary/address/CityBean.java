/*
 * Represents one city in the picker hierarchy, with its ProvinceId and a list of AreaBean entries
 * that child() returns as the next level down. Content is the city name, and the section letter is
 * the upper-cased first character of its cached pinyin.
 */
package com.brirafen.stage.bean.ordinary.address;

import com.brirafen.view.widget.picker.interfacekt.PickerSection;

import app.util.PinyinUtils;

import java.util.List;

public class CityBean implements PickerSection {

    private int Id;
    private String Name;

    public int getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(int provinceId) {
        ProvinceId = provinceId;
    }

    /**
     * Declared after its accessors; field order has no effect on behaviour.
     */
    private int ProvinceId;
    private List<AreaBean> Area;
    private String pinyin;

    @Override
    public String getSection() {
        if (getPinyin() != null && getPinyin().length() > 0)
            return getPinyin().substring(0, 1).toUpperCase();
        else {
            return "";
        }
    }

    @Override
    public String content() {
        return Name;
    }

    /**
     * Computed lazily from Name and kept; if Name is still null at the first call, PinyinUtils
     * receives null, and a later setName does not refresh it.
     */
    public String getPinyin() {
        if (pinyin == null)
            pinyin = PinyinUtils.toPinyin(content());
        return pinyin;
    }

    public List<AreaBean> getArea() {
        return Area;
    }

    public void setArea(List<AreaBean> area) {
        Area = area;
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

    @Override
    public List<?> child() {
        return Area;
    }
}
