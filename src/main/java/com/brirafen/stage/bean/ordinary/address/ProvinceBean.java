/*
 * A province entry whose child() returns its CityBean list, which holds AreaBean and then
 * AddressAreaBean levels below it. Its section letter is the upper-cased first character of the
 * cached pinyin of its name, or "" when that pinyin is null or empty.
 */
package com.brirafen.stage.bean.ordinary.address;

import com.brirafen.view.widget.picker.interfacekt.PickerSection;

import app.util.PinyinUtils;

import java.util.List;

public class ProvinceBean implements PickerSection {

    private int Id;
    private String Name;
    private List<CityBean> City;
    private String pinyin;

    /**
     * Cached on first call, so setName after that does not refresh the pinyin.
     */
    public String getPinyin() {
        if (pinyin == null)
            pinyin = PinyinUtils.toPinyin(content());
        return pinyin;
    }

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

    public List<CityBean> getCity() {
        return City;
    }

    public void setCity(List<CityBean> city) {
        City = city;
    }

    @Override
    public List<?> child() {
        return City;
    }
}
