/*
 * Mutable holder for one city: id, name, province id and a list of AreaBean entries, the middle
 * level of a province, city, area nesting.
 */
package com.brirafen.stage.bean.ordinary;

import java.util.List;

public class CityBean {
    /**
     * Null until setArea runs; the list reference is stored as given, so edits to it show through
     * getArea.
     */
    private List<AreaBean> Area;
    private int Id;
    private String Name;
    private int ProvinceId;

    public List<AreaBean> getArea() {
        return this.Area;
    }

    public int getId() {
        return this.Id;
    }

    public String getName() {
        return this.Name;
    }

    public int getProvinceId() {
        return this.ProvinceId;
    }

    public void setArea(List<AreaBean> area) {
        this.Area = area;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setProvinceId(int provinceId) {
        this.ProvinceId = provinceId;
    }
}
