/*
 * Holds one list entry's record fields on top of whatever Selectbean declares, with plain get/set
 * accessors and no logic of its own. It shares ExpressNo, the company id, logo and name,
 * ReceiverMobile and the in/out flags with Information. It adds CreateTime, message-send status
 * and its Cn text, receiver name and address, Password, StationId and StatusCn. It also types
 * SendOrderId differently.
 */
package com.brirafen.stage.bean.ordinary;

/**
 * Extends Selectbean, so any state Selectbean declares is inherited by each instance; nothing here
 * reads or changes it.
 */
public class LastedListBean extends Selectbean {

    /**
     * Kept as a string, so any ordering or date arithmetic means parsing it first.
     */
    private String CreateTime;
    private int ExpressCompanyId;
    private String ExpressCompanyLogo;
    private String ExpressCompanyName;
    private String ExpressNo;
    /**
     * The field is IsExpressIn but the bean property is expressIn. Field-based and property-based
     * mappers use different keys, so renaming either side can leave the flag silently false.
     */
    private boolean IsExpressIn;
    private boolean IsExpressOut;
    /**
     * MsgSendStatus and MsgSendStatusCn are stored independently. Setting one does not update the
     * other, so callers must keep them consistent.
     */
    private String MsgSendStatus;
    private String MsgSendStatusCn;
    private String Password;
    private String ReceiverAddress;
    private String ReceiverMobile;
    private String ReceiverName;
    /**
     * A String here but a long in Information, so parse before copying across.
     */
    private String SendOrderId;
    /**
     * An int, so an unset StationId reads as 0.
     */
    private int StationId;
    private String StatusCn;

    public String getCreateTime() {
        return CreateTime;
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

    public String getMsgSendStatus() {
        return MsgSendStatus;
    }

    public String getMsgSendStatusCn() {
        return MsgSendStatusCn;
    }

    public String getPassword() {
        return Password;
    }

    public String getReceiverAddress() {
        return ReceiverAddress;
    }

    public String getReceiverMobile() {
        return ReceiverMobile;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public String getSendOrderId() {
        return SendOrderId;
    }

    public int getStationId() {
        return StationId;
    }

    public String getStatusCn() {
        return StatusCn;
    }

    public boolean isExpressIn() {
        return IsExpressIn;
    }

    public boolean isExpressOut() {
        return IsExpressOut;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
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

    public void setMsgSendStatus(String MsgSendStatus) {
        this.MsgSendStatus = MsgSendStatus;
    }

    public void setMsgSendStatusCn(String MsgSendStatusCn) {
        this.MsgSendStatusCn = MsgSendStatusCn;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public void setReceiverAddress(String ReceiverAddress) {
        this.ReceiverAddress = ReceiverAddress;
    }

    public void setReceiverMobile(String ReceiverMobile) {
        this.ReceiverMobile = ReceiverMobile;
    }

    public void setReceiverName(String ReceiverName) {
        this.ReceiverName = ReceiverName;
    }

    public void setSendOrderId(String SendOrderId) {
        this.SendOrderId = SendOrderId;
    }

    public void setStationId(int StationId) {
        this.StationId = StationId;
    }

    public void setStatusCn(String StatusCn) {
        this.StatusCn = StatusCn;
    }
}
