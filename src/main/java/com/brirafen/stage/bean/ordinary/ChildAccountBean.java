/*
 * Holds one sub-account: a numeric id, a name, a creation time, an active code with its display
 * text, a mobile number and an IDCardRealName string. It implements Serializable without a
 * serialVersionUID, so changing the fields changes the computed version id.
 */
package com.brirafen.stage.bean.ordinary;

import java.io.Serializable;

public class ChildAccountBean implements Serializable {

    private int AccountId;
    private String AccountName;
    private String CreateTime;
    /**
     * IsActive is an int code paired with the IsActiveName text. Nothing here keeps the two
     * consistent, so setting one leaves the other as it was.
     */
    private int IsActive;
    private String IsActiveName;
    private String AccountMobile;
    private String IDCardRealName;

    public int getAccountId() {
        return AccountId;
    }

    public void setAccountId(int accountId) {
        AccountId = accountId;
    }

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String accountName) {
        AccountName = accountName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getIsActive() {
        return IsActive;
    }

    public void setIsActive(int isActive) {
        IsActive = isActive;
    }

    public String getIsActiveName() {
        return IsActiveName;
    }

    public void setIsActiveName(String isActiveName) {
        IsActiveName = isActiveName;
    }

    public String getAccountMobile() {
        return AccountMobile;
    }

    public void setAccountMobile(String accountMobile) {
        AccountMobile = accountMobile;
    }

    public String getIDCardRealName() {
        return IDCardRealName;
    }

    public void setIDCardRealName(String IDCardRealName) {
        this.IDCardRealName = IDCardRealName;
    }
}
