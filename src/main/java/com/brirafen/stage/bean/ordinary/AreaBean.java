/*
 * Plain mutable holder for one area, with an integer id, a name and a city id, each read and
 * written through its own getter and setter.
 */
package com.brirafen.stage.bean.ordinary;

public class AreaBean {
    private int CityId;
    private int Id;
    private String Name;

    public int getCityId() {
        return this.CityId;
    }

    public int getId() {
        return this.Id;
    }

    public String getName() {
        return this.Name;
    }

    public void setCityId(int cityId) {
        this.CityId = cityId;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
