/*
 * Holds one message record as mutable properties: amounts, type codes, timestamps and text. It
 * implements Serializable, so instances can be written with Java object serialization. No
 * serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing a
 * field changes it, and data written before the change then fails to read back.
 */
package com.brirafen.stage.bean.ordinary;

import java.io.Serializable;

public class SystemMessageBean implements Serializable {

    private int BillType;
    /**
     * ChangeFunds and Funds are floats, with about seven significant digits. A value such as
     * 12345678.9 is therefore stored as 12345679.
     */
    private float ChangeFunds;
    private String CreateBillTime;
    private String CreateTime;
    private float Funds;
    private boolean MsgStatus;
    private int MsgType;
    private String OrderNumber;
    private int PayMode;
    /**
     * picUrl and title start with a lowercase letter while every other field starts with an
     * uppercase one. Any mapping done by field name sees these two keys in a different case from
     * the rest.
     */
    private String picUrl;
    private int PushMode;
    private String Remark;
    private String RemindContent;
    private String title;
    private String TwoName;
    private int TwoType;
    private int UniqueId;

    public int getBillType() {
        return BillType;
    }

    public float getChangeFunds() {
        return ChangeFunds;
    }

    public String getCreateBillTime() {
        return CreateBillTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public float getFunds() {
        return Funds;
    }

    public int getMsgType() {
        return MsgType;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public int getPayMode() {
        return PayMode;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getPushMode() {
        return PushMode;
    }

    public String getRemark() {
        return Remark;
    }

    public String getRemindContent() {
        return RemindContent;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Maps a null TwoName to an empty string so callers can use the result without a null check.
     * The field itself keeps null, and that null is what serialization writes.
     */
    public String getTwoName() {
        return TwoName == null ? "" : TwoName;
    }

    public int getTwoType() {
        return TwoType;
    }

    public int getUniqueId() {
        return UniqueId;
    }

    public boolean isMsgStatus() {
        return MsgStatus;
    }

    public void setBillType(int billType) {
        BillType = billType;
    }

    public void setChangeFunds(float changeFunds) {
        ChangeFunds = changeFunds;
    }

    public void setCreateBillTime(String createBillTime) {
        CreateBillTime = createBillTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setFunds(float funds) {
        Funds = funds;
    }

    public void setMsgStatus(boolean msgStatus) {
        MsgStatus = msgStatus;
    }

    public void setMsgType(int msgType) {
        MsgType = msgType;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public void setPayMode(int payMode) {
        PayMode = payMode;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPushMode(int pushMode) {
        PushMode = pushMode;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setRemindContent(String remindContent) {
        RemindContent = remindContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTwoName(String twoName) {
        TwoName = twoName;
    }

    public void setTwoType(int twoType) {
        TwoType = twoType;
    }

    public void setUniqueId(int uniqueId) {
        UniqueId = uniqueId;
    }
}
