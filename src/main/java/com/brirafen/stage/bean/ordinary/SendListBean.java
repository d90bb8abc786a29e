/*
 * Holds one sent-item record. It covers a shelf number, status and out-type text, in and out
 * times, a tracking number, receiver details, and the express company's name, logo and id, plus an
 * out photo. Every field is a String except ExpressCompanyId, an int that reads 0 when unset; the
 * Strings stay null until set. The accessors are plain and check nothing.
 */
package com.brirafen.stage.bean.ordinary;

/**
 * 描述:已发送数据
 */
public class SendListBean {
    /**
     * ShelfNo : A001-1003
     * MsgStatusCn : 已发件
     * ExpressOutTime : 2018-05-30 17:23
     * ExpressNo : 888888xxx
     * ReceiverAddress : 北京市哪区哪条街10002号
     * ExpressOutTypeCn : 前台出
     * ExpressOutPhoto : http://img11/bac/pwe.jpg
     * ExpressCompanyLogo : http://img11/bac/pwe.jpg
     * ExpressCompanyName : 顺丰快递
     * ExpressCompanyId : 1
     * ExpressInTime : 2018-05-30 17:23
     */

    private String ShelfNo;
    /**
     * MsgStatusCn and ExpressOutTypeCn hold display text, not codes, so any comparison against
     * them depends on the exact wording.
     */
    private String MsgStatusCn;
    /**
     * ExpressOutTime and ExpressInTime are text in the sample's minute-precision form. Sorting
     * them as Strings gives time order only while every value keeps that same zero-padded layout.
     */
    private String ExpressOutTime;
    private String ExpressNo;
    /**
     * ReceiverMobile and ReceiverName have no entry in the sample block, so they stay null unless
     * filled.
     */
    private String ReceiverMobile;

    private String ReceiverAddress;
    private String ReceiverName;
    private String ExpressOutTypeCn;
    /**
     * ExpressOutPhoto and ExpressCompanyLogo hold image addresses as text; nothing here loads or
     * checks them.
     */
    private String ExpressOutPhoto;
    private String ExpressCompanyLogo;
    private String ExpressCompanyName;
    private int ExpressCompanyId;
    private String ExpressInTime;

    public String getShelfNo() {
        return ShelfNo;
    }

    public void setShelfNo(String ShelfNo) {
        this.ShelfNo = ShelfNo;
    }

    public String getMsgStatusCn() {
        return MsgStatusCn;
    }

    public void setMsgStatusCn(String MsgStatusCn) {
        this.MsgStatusCn = MsgStatusCn;
    }

    public String getExpressOutTime() {
        return ExpressOutTime;
    }

    public void setExpressOutTime(String ExpressOutTime) {
        this.ExpressOutTime = ExpressOutTime;
    }

    public String getExpressNo() {
        return ExpressNo;
    }

    public void setExpressNo(String ExpressNo) {
        this.ExpressNo = ExpressNo;
    }

    public String getReceiverMobile() {
        return ReceiverMobile;
    }

    public void setReceiverMobile(String ReceiverMobile) {
        this.ReceiverMobile = ReceiverMobile;
    }


    public String getReceiverAddress() {
        return ReceiverAddress;
    }

    public void setReceiverAddress(String ReceiverAddress) {
        this.ReceiverAddress = ReceiverAddress;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public void setReceiverName(String ReceiverName) {
        this.ReceiverName = ReceiverName;
    }

    public String getExpressOutTypeCn() {
        return ExpressOutTypeCn;
    }

    public void setExpressOutTypeCn(String ExpressOutTypeCn) {
        this.ExpressOutTypeCn = ExpressOutTypeCn;
    }

    public String getExpressOutPhoto() {
        return ExpressOutPhoto;
    }

    public void setExpressOutPhoto(String ExpressOutPhoto) {
        this.ExpressOutPhoto = ExpressOutPhoto;
    }

    public String getExpressCompanyLogo() {
        return ExpressCompanyLogo;
    }

    public void setExpressCompanyLogo(String ExpressCompanyLogo) {
        this.ExpressCompanyLogo = ExpressCompanyLogo;
    }

    public String getExpressCompanyName() {
        return ExpressCompanyName;
    }

    public void setExpressCompanyName(String ExpressCompanyName) {
        this.ExpressCompanyName = ExpressCompanyName;
    }

    public int getExpressCompanyId() {
        return ExpressCompanyId;
    }

    public void setExpressCompanyId(int ExpressCompanyId) {
        this.ExpressCompanyId = ExpressCompanyId;
    }

    public String getExpressInTime() {
        return ExpressInTime;
    }

    public void setExpressInTime(String ExpressInTime) {
        this.ExpressInTime = ExpressInTime;
    }
}
