/*
 * Holds one record's details: ArrivePayAmount, BagQuatity, the company id, logo and name,
 * ExpressNo, InterceptionInfo with its status flag, three Is-prefixed flags, ReceiverMobile,
 * SendOrderId and ShelfNo. Every member is a plain getter or setter. Unset values keep Java
 * defaults, so false, 0 and 0.0 cannot be told apart from values that were set explicitly.
 */
package com.brirafen.stage.bean.ordinary;

public class Information {

    private double ArrivePayAmount;
    /**
     * An int here, unlike the String BagQuatity in ExpressResultBean.
     */
    private int BagQuatity;
    private int ExpressCompanyId;
    private String ExpressCompanyLogo;
    private String ExpressCompanyName;
    private String ExpressNo;
    private String InterceptionInfo;
    /**
     * Its accessors keep the full field name (isInterceptionStatus/setInterceptionStatus), while
     * the three Is-prefixed flags below drop the prefix.
     */
    private boolean InterceptionStatus;
    /**
     * The field is IsExpressIn but the bean property is expressIn. A field-based mapper uses the
     * key IsExpressIn and a property-based one uses expressIn, so renaming either side can leave
     * the flag silently false.
     */
    private boolean IsExpressIn;
    private boolean IsExpressOut;
    private boolean IsLinger;
    private String ReceiverMobile;
    /**
     * A long here, whereas LastedListBean stores SendOrderId as a String, so copying between the
     * two needs an explicit conversion.
     */
    private long SendOrderId;
    private String ShelfNo;

    public double getArrivePayAmount() {
        return ArrivePayAmount;
    }

    public int getBagQuatity() {
        return BagQuatity;
    }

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

    public String getInterceptionInfo() {
        return InterceptionInfo;
    }

    public String getReceiverMobile() {
        return ReceiverMobile;
    }

    public long getSendOrderId() {
        return SendOrderId;
    }

    public String getShelfNo() {
        return ShelfNo;
    }

    public boolean isExpressIn() {
        return IsExpressIn;
    }

    public boolean isExpressOut() {
        return IsExpressOut;
    }

    public boolean isInterceptionStatus() {
        return InterceptionStatus;
    }

    public boolean isLinger() {
        return IsLinger;
    }

    public void setArrivePayAmount(double ArrivePayAmount) {
        this.ArrivePayAmount = ArrivePayAmount;
    }

    public void setBagQuatity(int BagQuatity) {
        this.BagQuatity = BagQuatity;
    }

    public void setExpressCompanyId(int ExpressCompanyId) {
        this.ExpressCompanyId = ExpressCompanyId;
    }

    public void setExpressCompanyLogo(String ExpressCompanyLogo) {
        this.ExpressCompanyLogo = ExpressCompanyLogo;
    }

    public void setExpressCompanyName(String ExpressCompanyName) {
        this.ExpressCompanyName = ExpressCompanyName;
    }

    public void setExpressIn(boolean ExpressIn) {
        IsExpressIn = ExpressIn;
    }

    public void setExpressNo(String ExpressNo) {
        this.ExpressNo = ExpressNo;
    }

    public void setExpressOut(boolean ExpressOut) {
        IsExpressOut = ExpressOut;
    }

    public void setInterceptionInfo(String InterceptionInfo) {
        this.InterceptionInfo = InterceptionInfo;
    }

    public void setInterceptionStatus(boolean InterceptionStatus) {
        this.InterceptionStatus = InterceptionStatus;
    }

    public void setLinger(boolean linger) {
        IsLinger = linger;
    }

    public void setReceiverMobile(String ReceiverMobile) {
        this.ReceiverMobile = ReceiverMobile;
    }

    public void setSendOrderId(long SendOrderId) {
        this.SendOrderId = SendOrderId;
    }

    public void setShelfNo(String ShelfNo) {
        this.ShelfNo = ShelfNo;
    }
}
