/*
 * Holds one resolved address as names and numeric ids for province, city, area and street, plus a
 * list of street id and name pairs. The fields are independent: nothing here checks that an id
 * matches its name or that Street appears in Streets. Nothing is computed; every value comes
 * through a setter.
 */
package com.brirafen.stage.bean.ordinary.address;

import java.util.List;

public class BaiDuAddressMappingBean {
    private String Area;
    private int AreaId;
    private String City;
    private int CityId;
    private String Province;
    private int ProvinceId;
    private String Street;
    private int StreetId;
    /**
     * Streets defaults to null rather than an empty list, so callers must null-check before
     * iterating.
     */
    private List<StreetsBean> Streets;

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public int getAreaId() {
        return AreaId;
    }

    public void setAreaId(int areaId) {
        AreaId = areaId;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public int getCityId() {
        return CityId;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public int getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(int provinceId) {
        ProvinceId = provinceId;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public int getStreetId() {
        return StreetId;
    }

    public void setStreetId(int streetId) {
        StreetId = streetId;
    }

    public List<StreetsBean> getStreets() {
        return Streets;
    }

    public void setStreets(List<StreetsBean> streets) {
        Streets = streets;
    }

    /**
     * A static nested class, so a street entry can be created without an enclosing mapping
     * instance; it holds only an id and a name.
     */
    public static class StreetsBean {
        private int Id;
        private String Name;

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
    }
}
