/*
 * Holds the tenant, account and station ids and the station name for a registration, all as
 * Strings, through plain accessors that check nothing.
 */
package com.brirafen.stage.bean.ordinary;

/**
 * 注册的实体类
 */

public class RegisterBean {

    /**
     * TenantId : 17
     * AccountId : 17
     * StationId : 0
     * StationName : QQQ
     */

    private String TenantId;
    private String AccountId;
    /**
     * StationId is text, and the sample value is 0. The String "0" and an unset null are therefore
     * different values, so compare them as Strings or parse them first.
     */
    private String StationId;
    private String StationName;

    public String getTenantId() {
        return TenantId;
    }

    public void setTenantId(String TenantId) {
        this.TenantId = TenantId;
    }

    public String getAccountId() {
        return AccountId;
    }

    public void setAccountId(String AccountId) {
        this.AccountId = AccountId;
    }

    public String getStationId() {
        return StationId;
    }

    public void setStationId(String StationId) {
        this.StationId = StationId;
    }

    public String getStationName() {
        return StationName;
    }

    public void setStationName(String StationName) {
        this.StationName = StationName;
    }
}
