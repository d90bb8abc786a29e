/*
 * Mutable holder for one province: id, name and a list of CityBean entries, the top of the
 * nesting.
 */
package com.brirafen.stage.bean.ordinary;

import java.util.List;

public class ProvinceBean {
    /**
     * Null until setCity runs; the caller's list is kept, not copied.
     */
    private List<CityBean> City;
    private int Id;
    private String Name;

    public List<CityBean> getCity() {
        return this.City;
    }

    public int getId() {
        return this.Id;
    }

    public String getName() {
        return this.Name;
    }

    public void setCity(List<CityBean> city) {
        this.City = city;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
