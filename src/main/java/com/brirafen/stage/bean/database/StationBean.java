/*
 * Holds one station's basic profile: identity, review status, contact details, a four-level region
 * given as both id and name, a street address and opening hours. It is a mutable bean with a
 * sixteen-argument constructor and a no-argument constructor plus setters, and every getter
 * returns what was last stored. Nothing links each region id to its name, so setting one without
 * the other leaves them out of step.
 */
package com.brirafen.stage.bean.database;

/**
 * 驿站基本信息
 */

public class StationBean {
    private String StationId;           //站点id
    private String StationName;         //站点名字
    /**
     * Kept as a String even though its codes are numeric, so a check for approval must compare
     * with the text "1", not the int 1, and a null status matches none of the codes.
     */
    private String StationStatus;       //站点审核状态，0为待审核，1为通过,2为拒绝
    private String ContactName;         //联系人名字
    private String ContactPhone;        //联系电话
    /**
     * Region ids are ints, so a station built with the no-argument constructor reports 0 for every
     * level until the setters run, while the matching names stay null.
     */
    private int ProvinceId;             //省ID
    private String ProvinceName;        //省 名字
    private int CityId;                //市 ID
    private String CityName;           //市 名字
    private int AreaId;              //区县 ID
    private String AreaName;            //区县名字
    private int TownshipId;             //乡镇 ID
    private String TownshipName;        //乡镇名称
    private String Address;             //详细地址
    /**
     * Opening and closing times are free text; no format is parsed or checked here, and nothing
     * compares one with the other.
     */
    private String OpenTime;            //营业时间
    private String CloseTime;           //打烊时间

    /**
     * Ids and names alternate in the parameter list, so passing a name where an id belongs fails
     * to compile, but exchanging two ids such as cityId and areaId compiles and stores them at the
     * wrong levels.
     */
    public StationBean(String stationId, String stationName, String stationStatus,
                       String contactName, String contactPhone, int provinceId,
                       String provinceName, int cityId, String cityName, int areaId,
                       String areaName, int townshipId, String townshipName,
                       String address, String openTime, String closeTime) {
        // Every field name starts with a capital letter and each parameter with a lowercase one,
        // so bare assignment reaches the field without the this qualifier.
        StationId = stationId;
        StationName = stationName;
        StationStatus = stationStatus;
        ContactName = contactName;
        ContactPhone = contactPhone;
        ProvinceId = provinceId;
        ProvinceName = provinceName;
        CityId = cityId;
        CityName = cityName;
        AreaId = areaId;
        AreaName = areaName;
        TownshipId = townshipId;
        TownshipName = townshipName;
        Address = address;
        OpenTime = openTime;
        CloseTime = closeTime;
    }

    public StationBean() {
    }

    public String getAddress() {
        return Address;
    }

    public int getAreaId() {
        return AreaId;
    }

    public String getAreaName() {
        return AreaName;
    }

    public int getCityId() {
        return CityId;
    }

    public String getCityName() {
        return CityName;
    }

    public String getCloseTime() {
        return CloseTime;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public String getOpenTime() {
        return OpenTime;
    }

    public int getProvinceId() {
        return ProvinceId;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public String getStationId() {
        return StationId;
    }

    public String getStationName() {
        return StationName;
    }

    public String getStationStatus() {
        return StationStatus;
    }

    public int getTownshipId() {
        return TownshipId;
    }

    public String getTownshipName() {
        return TownshipName;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAreaId(int areaId) {
        AreaId = areaId;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setCloseTime(String closeTime) {
        CloseTime = closeTime;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public void setOpenTime(String openTime) {
        OpenTime = openTime;
    }

    public void setProvinceId(int provinceId) {
        ProvinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public void setStationId(String stationId) {
        StationId = stationId;
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }

    public void setStationStatus(String stationStatus) {
        StationStatus = stationStatus;
    }

    public void setTownshipId(int townshipId) {
        TownshipId = townshipId;
    }

    public void setTownshipName(String townshipName) {
        TownshipName = townshipName;
    }
}
