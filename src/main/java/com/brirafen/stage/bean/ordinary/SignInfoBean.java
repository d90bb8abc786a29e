/*
 * Holds one shipment record as plain mutable properties, plus a nested list of DelayInfo log
 * entries. No method computes anything. Every getter returns its field as stored and every setter
 * overwrites it. Fields never set read as 0 for numbers, false for the boolean and null for
 * strings and the list.
 */
package com.brirafen.stage.bean.ordinary;

import java.util.List;

public class SignInfoBean {

    private int ExpressCompanyId;
    private String ExpressCompanyLogo;
    private String ExpressCompanyName;
    private String ExpressNo;
    private String ExpressOutPhoto;
    /**
     * The accessors for this flag are isLinger and setLinger, not isIsLinger. JavaBeans
     * introspection therefore reports a property named linger rather than IsLinger.
     */
    private boolean IsLinger;
    private int LingerDays;
    private String LingerTime;
    private String Password;
    private String ReceiverMobile;
    /**
     * Held as a long, unlike the int company id, so an identifier above 2147483647 is stored
     * without truncation.
     */
    private long SendOrderId;
    private String SmsSendStatus;
    /**
     * Null until setGetOrderLoopLog is called. The getter hands back this same list reference, so
     * changes a caller makes to the returned list are seen here.
     */
    private List<DelayInfo> GetOrderLoopLog;

    public int getExpressCompanyId() {
        return ExpressCompanyId;
    }

    public String getExpressCompanyLogo() {
        return ExpressCompanyLogo;
    }

    public String getExpressCompanyName() {
        return ExpressCompanyName;
    }

    public String getExpressNo() {
        return ExpressNo;
    }

    public String getExpressOutPhoto() {
        return ExpressOutPhoto;
    }

    /**
     * The doubled get prefix comes from the field name GetOrderLoopLog. Renaming either the field
     * or this method changes the property that callers and introspection see.
     */
    public List<DelayInfo> getGetOrderLoopLog() {
        return GetOrderLoopLog;
    }

    public int getLingerDays() {
        return LingerDays;
    }

    public String getLingerTime() {
        return LingerTime;
    }

    public String getPassword() {
        return Password;
    }

    public String getReceiverMobile() {
        return ReceiverMobile;
    }

    public long getSendOrderId() {
        return SendOrderId;
    }

    public String getSmsSendStatus() {
        return SmsSendStatus;
    }

    public boolean isLinger() {
        return IsLinger;
    }

    public void setExpressCompanyId(int expressCompanyId) {
        ExpressCompanyId = expressCompanyId;
    }

    public void setExpressCompanyLogo(String expressCompanyLogo) {
        ExpressCompanyLogo = expressCompanyLogo;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        ExpressCompanyName = expressCompanyName;
    }

    public void setExpressNo(String expressNo) {
        ExpressNo = expressNo;
    }

    public void setExpressOutPhoto(String expressOutPhoto) {
        ExpressOutPhoto = expressOutPhoto;
    }

    public void setGetOrderLoopLog(List<DelayInfo> getOrderLoopLog) {
        GetOrderLoopLog = getOrderLoopLog;
    }

    public void setLinger(boolean linger) {
        IsLinger = linger;
    }

    public void setLingerDays(int lingerDays) {
        LingerDays = lingerDays;
    }

    public void setLingerTime(String lingerTime) {
        LingerTime = lingerTime;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setReceiverMobile(String receiverMobile) {
        ReceiverMobile = receiverMobile;
    }

    public void setSendOrderId(long sendOrderId) {
        SendOrderId = sendOrderId;
    }

    public void setSmsSendStatus(String smsSendStatus) {
        SmsSendStatus = smsSendStatus;
    }

    /**
     * A non-static inner class, so an instance created in code needs an enclosing SignInfoBean, as
     * in outer.new DelayInfo().
     */
    public class DelayInfo {

        /**
         * All four values, including the two time fields, are kept as plain strings. Nothing
         * parses or checks their format, so callers get back exactly the text that was set.
         */
        private String AccountMobile;
        private String Remark;
        private String SubmitServerTime;
        private String TimeDesc;

        public String getAccountMobile() {
            return AccountMobile;
        }

        public String getRemark() {
            return Remark;
        }

        public String getSubmitServerTime() {
            return SubmitServerTime;
        }

        public String getTimeDesc() {
            return TimeDesc;
        }

        public void setAccountMobile(String accountMobile) {
            AccountMobile = accountMobile;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public void setSubmitServerTime(String submitServerTime) {
            SubmitServerTime = submitServerTime;
        }

        public void setTimeDesc(String timeDesc) {
            TimeDesc = timeDesc;
        }
    }
}
