/*
 * Describes a staff account: its identity, station, session token, review state, profile and a few
 * numeric flags. It is a mutable bean filled by the seventeen-argument constructor or by setters
 * after the no-argument constructor. One field, IsComplete, carries a Gson annotation that routes
 * its JSON conversion through IntTypeAdapter instead of Gson's built-in int handling.
 */
package com.brirafen.stage.bean.database;

import com.brirafen.stage.tool.IntTypeAdapter;
import com.google.gson.annotations.JsonAdapter;

/**
 * 员工
 */

public class UserInfo {
    private String AccountId;           //账户id
    private String StationId;           //站点Id
    private String StationName;         //站点名字
    /**
     * The token and its expiry are both plain Strings; nothing here parses the expiry or checks it
     * against the current time, so a stored token is returned even after it has lapsed.
     */
    private String Token;
    private String TokenExpireTime;
    private String TenantId;
    private String RealName;            //真实名字
    private String IdCard;              //身份证
    /**
     * Kept as a String, so status codes must be compared as text such as "1" rather than as ints.
     */
    private String AccountStatus;       //账户状态 审核状态（0待审核，1审核通过，2审核拒绝）状态（0打烊，1激活，2删除）
    /**
     * Gson uses IntTypeAdapter for this field in place of its default int conversion.
     */
    @JsonAdapter(IntTypeAdapter.class)
    private int IsComplete;             //认证是否完成 创建账号时为 0，完善信息后为 1
    private String Remark;              //审核不通过原因
    private String Mobile;              //手机号
    private String HeadImg;             //头像
    /**
     * IsEnough, RelationType and Step are raw ints with no range check, and the no-argument
     * constructor leaves each at 0.
     */
    private int IsEnough;
    private String WarnMessage;
    private int RelationType;        //2 代表快递员
    private int Step;

    //构造函数
    public UserInfo(String accountId, String stationId, String stationName,
                    String token, String tokenExpireTime, String tenantId,
                    String realName, String idCard, String accountStatus,
                    int isComplete, String remark, String mobile, String headImg,
                    int isEnough, String warnMessage, int relationType, int step) {
        // Parameters are lowercase and fields capitalised, so each plain assignment targets the
        // field; the seventeen arguments must follow the declared order, and adjacent Strings such
        // as token and tokenExpireTime can be swapped without a compile error.
        AccountId = accountId;
        StationId = stationId;
        StationName = stationName;
        Token = token;
        TokenExpireTime = tokenExpireTime;
        TenantId = tenantId;
        RealName = realName;
        IdCard = idCard;
        AccountStatus = accountStatus;
        IsComplete = isComplete;
        Remark = remark;
        Mobile = mobile;
        HeadImg = headImg;
        IsEnough = isEnough;
        WarnMessage = warnMessage;
        RelationType = relationType;
        Step = step;
    }

    /**
     * Leaves every String null and every int, including IsComplete, at 0 until setters fill them.
     */
    public UserInfo() {
    }

    public String getAccountId() {
        return AccountId;
    }

    public String getAccountStatus() {
        return AccountStatus;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public String getIdCard() {
        return IdCard;
    }

    public int getIsComplete() {
        return IsComplete;
    }

    public int getIsEnough() {
        return IsEnough;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getRealName() {
        return RealName;
    }

    public int getRelationType() {
        return RelationType;
    }

    public String getRemark() {
        return Remark;
    }

    public String getStationId() {
        return StationId;
    }

    public String getStationName() {
        return StationName;
    }

    public int getStep() {
        return Step;
    }

    public String getTenantId() {
        return TenantId;
    }

    public String getToken() {
        return Token;
    }

    public String getTokenExpireTime() {
        return TokenExpireTime;
    }

    public String getWarnMessage() {
        return WarnMessage;
    }

    public void setAccountId(String accountId) {
        AccountId = accountId;
    }

    public void setAccountStatus(String accountStatus) {
        AccountStatus = accountStatus;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public void setIdCard(String idCard) {
        IdCard = idCard;
    }

    public void setIsComplete(int isComplete) {
        IsComplete = isComplete;
    }

    public void setIsEnough(int isEnough) {
        IsEnough = isEnough;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public void setRelationType(int relationType) {
        RelationType = relationType;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setStationId(String stationId) {
        StationId = stationId;
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }

    public void setStep(int step) {
        Step = step;
    }

    public void setTenantId(String tenantId) {
        TenantId = tenantId;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setTokenExpireTime(String tokenExpireTime) {
        TokenExpireTime = tokenExpireTime;
    }

    public void setWarnMessage(String warnMessage) {
        WarnMessage = warnMessage;
    }
}
