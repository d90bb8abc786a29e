/*
 * Groups eleven statistics, all strings: money in and out, a total, in and out counts, waiting-in
 * and waiting-out counts, signed and abnormal counts, and message success and failure counts. Each
 * field has a plain getter and setter.
 */
package com.brirafen.stage.bean.ordinary;

public class DataStatisticsSenderBean {

    /**
     * The getter is getGetMoney because it follows the get-plus-field pattern, and the field
     * itself already begins with Get.
     */
    private String GetMoney;
    private String OutMoney;
    /**
     * As strings, "3" and "10" sort by text with "10" first, so ordering or summing these values
     * needs numeric conversion.
     */
    private String Count;
    private String ExpressInCount;
    /**
     * Field-based mapping keys on the name as spelled, MsgSucessCount, so changing the spelling
     * changes that key.
     */
    private String MsgSucessCount;
    private String MsgFailureCount;
    private String AbnormalCount;
    private String WaitExpressOutCount;
    private String WaitExpressInCount;
    private String SignedCount;
    private String ExpressOutCount;

    public String getGetMoney() {
        return GetMoney;
    }

    public void setGetMoney(String GetMoney) {
        this.GetMoney = GetMoney;
    }

    public String getOutMoney() {
        return OutMoney;
    }

    public void setOutMoney(String OutMoney) {
        this.OutMoney = OutMoney;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String Count) {
        this.Count = Count;
    }

    public String getExpressInCount() {
        return ExpressInCount;
    }

    public void setExpressInCount(String ExpressInCount) {
        this.ExpressInCount = ExpressInCount;
    }

    public String getMsgSucessCount() {
        return MsgSucessCount;
    }

    public void setMsgSucessCount(String MsgSucessCount) {
        this.MsgSucessCount = MsgSucessCount;
    }

    public String getMsgFailureCount() {
        return MsgFailureCount;
    }

    public void setMsgFailureCount(String MsgFailureCount) {
        this.MsgFailureCount = MsgFailureCount;
    }

    public String getAbnormalCount() {
        return AbnormalCount;
    }

    public void setAbnormalCount(String AbnormalCount) {
        this.AbnormalCount = AbnormalCount;
    }

    public String getWaitExpressOutCount() {
        return WaitExpressOutCount;
    }

    public void setWaitExpressOutCount(String WaitExpressOutCount) {
        this.WaitExpressOutCount = WaitExpressOutCount;
    }

    public String getWaitExpressInCount() {
        return WaitExpressInCount;
    }

    public void setWaitExpressInCount(String WaitExpressInCount) {
        this.WaitExpressInCount = WaitExpressInCount;
    }

    public String getSignedCount() {
        return SignedCount;
    }

    public void setSignedCount(String SignedCount) {
        this.SignedCount = SignedCount;
    }

    public String getExpressOutCount() {
        return ExpressOutCount;
    }

    public void setExpressOutCount(String ExpressOutCount) {
        this.ExpressOutCount = ExpressOutCount;
    }
}
