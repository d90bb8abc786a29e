/*
 * Holds a mobile number, a server submit time as text and a remark, each with a plain getter and
 * setter and null until set.
 */
package com.brirafen.stage.bean.ordinary;

public class DelayBean {

    private String AccountMobile;
    /**
     * The time stays a String, so ordering or comparing it works on text unless it is parsed
     * first.
     */
    private String SubmitServerTime;
    private String Remark;

    public String getAccountMobile() {
        return AccountMobile;
    }

    public void setAccountMobile(String AccountMobile) {
        this.AccountMobile = AccountMobile;
    }

    public String getSubmitServerTime() {
        return SubmitServerTime;
    }

    public void setSubmitServerTime(String SubmitServerTime) {
        this.SubmitServerTime = SubmitServerTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }
}
